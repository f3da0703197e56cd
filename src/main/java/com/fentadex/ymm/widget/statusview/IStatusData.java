package com.fentadex.ymm.widget.statusview;

/** Data bound into a status view by its provider. */
public interface IStatusData {
}
