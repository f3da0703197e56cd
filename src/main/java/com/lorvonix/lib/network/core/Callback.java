package com.lorvonix.lib.network.core;

/** Hears how a Call ends, on the main thread. */
public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
