// Stand-in for DBFlow 3's DatabaseHolder: which database holds each model's table.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {
    protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();
    protected final Map<String, DatabaseDefinition> databaseNameMap = new HashMap<>();

    public java.util.Set<Class<?>> tables() {
        return databaseDefinitionMap.keySet();
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public DatabaseDefinition getDatabase(String databaseName) {
        return databaseNameMap.get(databaseName);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
    }

    public void putDatabase(DatabaseDefinition databaseDefinition) {
        databaseNameMap.put(databaseDefinition.getDatabaseName(), databaseDefinition);
    }
}
