package com.lannora.beerify.persistence.api.store;

public class RepositoryStoreConfig$Builder {

    /**
     * Every setter writes straight through to target. config refers to the same object, because
     * newBuilder passes it for both arguments.
     */
    private final RepositoryStoreConfig target;

    final RepositoryStoreConfig config;

    public RepositoryStoreConfig$Builder(RepositoryStoreConfig config, RepositoryStoreConfig target) {
        super();
        this.config = config;
        this.target = target;
    }

    public RepositoryStoreConfig$Builder setDatabaseName(final String databaseName) {
        target.setDatabaseName(databaseName);
        return this;
    }

    public RepositoryStoreConfig$Builder setVersion(final int version) {
        target.setVersion(version);
        return this;
    }

    public RepositoryStoreConfig$Builder addCreateStatement(final String createStatement) {
        target.addCreateStatement(createStatement);
        return this;
    }

    public RepositoryStoreConfig$Builder addUpgradeStatement(final String upgradeStatement) {
        target.addUpgradeStatement(upgradeStatement);
        return this;
    }

    /**
     * Returns the same object each time, so a setter called after build still changes a config
     * already handed out.
     */
    public RepositoryStoreConfig build() {
        return target;
    }

}
