// Stand-in for DBFlow 3's FlowManager: init, and the model adapter, table name and type converter of a model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    /** The holder DBFlow's annotation processor writes; loaded by name when the build has one. */
    private static final String GENERATED_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static final DatabaseHolder globalDatabaseHolder = new DatabaseHolder();
    private static volatile FlowConfig config;

    private FlowManager() {
    }

    /** Keeps the context, then takes in the generated database holder if there is one. */
    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        try {
            Class<?> holderClass = Class.forName(GENERATED_HOLDER);
            DatabaseHolder holder = (DatabaseHolder) holderClass.getDeclaredConstructor().newInstance();
            for (Class<?> table : holder.tables()) {
                globalDatabaseHolder.putDatabaseForTable(table, holder.getDatabaseForTable(table));
            }
        } catch (ReflectiveOperationException | ClassCastException ignored) {
            // No generated holder: adapters are found by the <Model>_Adapter name as they are first used.
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init(FlowConfig) has not been called");
        }
        return config.getContext();
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = globalDatabaseHolder.getDatabaseForTable(table);
        if (definition == null) {
            definition = loadByConvention(table);
        }
        if (definition == null) {
            throw new IllegalArgumentException("Model object: " + table.getName()
                    + " is not registered with a Database. Did you forget an annotation?");
        }
        return definition;
    }

    /**
     * Without a generated holder: the adapter the processor names <Model>_Adapter, in a database
     * of the model's package (<package>.db, version 1).
     */
    private static DatabaseDefinition loadByConvention(Class<?> table) {
        try {
            Class<?> adapterClass = Class.forName(table.getName() + "_Adapter");
            String databaseName = table.getPackage() == null ? "dbflow" : table.getPackage().getName();
            DatabaseDefinition definition = globalDatabaseHolder.getDatabase(databaseName);
            if (definition == null) {
                definition = new DatabaseDefinition(databaseName, 1);
                globalDatabaseHolder.putDatabase(definition);
            }
            ModelAdapter<?> adapter = (ModelAdapter<?>) adapterClass
                    .getDeclaredConstructor(DatabaseHolder.class, DatabaseDefinition.class)
                    .newInstance(globalDatabaseHolder, definition);
            definition.addModelAdapter(adapter, globalDatabaseHolder);
            return definition;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    /** No type converters are registered, so null. */
    public static <C> C getTypeConverterForClass(Class<?> type) {
        return null;
    }
}
