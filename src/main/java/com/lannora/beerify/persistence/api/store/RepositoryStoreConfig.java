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
     * Kept in insertion order, and onCreate and onUpgrade execute them in exactly that order.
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
     * Returns the live list, not a copy. Changes made through it alter what onCreate runs.
     */
    public List<String> getCreateStatements() {
        return createStatements;
    }

    public List<String> getUpgradeStatements() {
        return upgradeStatements;
    }

    /**
     * Mutators are package-private, so outside this package a config can only be filled through
     * the builder.
     */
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

    /**
     * The builder writes into this same instance, and build() returns it rather than a copy.
     */
    public static RepositoryStoreConfig$Builder newBuilder() {
        RepositoryStoreConfig config = new RepositoryStoreConfig();
        return new RepositoryStoreConfig$Builder(Objects.requireNonNull(config), config);
    }

}
