/*
 * Carries the database name, the schema version and two ordered lists of SQL for
 * AndroidRepositoryStore. Its setters and adders are package-private, so code outside the package
 * fills it only through Builder. Builder's fluent calls change a single target instance, and build
 * returns that same instance.
 */
package com.lannora.beerify.persistence.api.store;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Object that represents Database Store configuration.
 *
 */
public class RepositoryStoreConfig {

    /**
     * Statements keep the order they were added in, and onCreate executes them in that order.
     */
    private final List<String> createStatements = new ArrayList<>();

    private final List<String> upgradeStatements = new ArrayList<>();

    private String databaseName;

    private int version;

    private RepositoryStoreConfig() {
        // Instances are created through the fluent builder.
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the field itself, so changes made through the returned list change this config.
     */
    public List<String> getCreateStatements() {
        return createStatements;
    }

    public List<String> getUpgradeStatements() {
        return upgradeStatements;
    }

    void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    void setVersion(int version) {
        this.version = version;
    }

    final void addCreateStatement(String createStatement) {
        this.createStatements.add(createStatement);
    }

    final void addUpgradeStatement(String upgradeStatement) {
        this.upgradeStatements.add(upgradeStatement);
    }

    public static Builder newBuilder() {
        RepositoryStoreConfig config = new RepositoryStoreConfig();
        // The same new instance is passed as both builder arguments, so the builder's config and
        // target fields refer to one object.
        return new Builder(Objects.requireNonNull(config), config);
    }

    public static class Builder {

        private final RepositoryStoreConfig target;

        /**
         * Refers to the same object as target when made by newBuilder. The builder methods write
         * only through target.
         */
        final RepositoryStoreConfig config;

        public Builder(RepositoryStoreConfig config, RepositoryStoreConfig target) {
            super();
            this.config = config;
            this.target = target;
        }

        public Builder setDatabaseName(final String databaseName) {
            target.setDatabaseName(databaseName);
            return this;
        }

        public Builder setVersion(final int version) {
            target.setVersion(version);
            return this;
        }

        public Builder addCreateStatement(final String createStatement) {
            target.addCreateStatement(createStatement);
            return this;
        }

        public Builder addUpgradeStatement(final String upgradeStatement) {
            target.addUpgradeStatement(upgradeStatement);
            return this;
        }

        /**
         * Returns the instance the builder has been filling, so calls made on the builder after
         * build still change it.
         */
        public RepositoryStoreConfig build() {
            return target;
        }
    }

}
