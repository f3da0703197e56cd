// Stand-in for DBFlow 3's BaseModel: a model that saves, inserts, updates and deletes itself through its ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {
    public enum Action {
        SAVE,
        INSERT,
        UPDATE,
        DELETE,
        CHANGE
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public void save() {
        adapter().save(this);
    }

    public void delete() {
        adapter().delete(this);
    }

    public void update() {
        adapter().update(this);
    }

    public void insert() {
        adapter().insert(this);
    }

    public boolean exists() {
        return adapter().exists(this);
    }
}
