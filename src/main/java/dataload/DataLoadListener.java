package dataload;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import dataitem.DataItem;

public interface DataLoadListener {

    void onDataLoaded(@NotNull List<DataItem> s);
}
