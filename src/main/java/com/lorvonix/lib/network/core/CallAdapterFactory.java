/*
 * A Retrofit adapter factory that claims service methods returning this package's Call and wraps
 * each Retrofit call in one; any other return type is left to the factories registered after it.
 */
package com.lorvonix.lib.network.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/** Lets Retrofit service methods return com.lorvonix.lib.network.core.Call. */
public final class CallAdapterFactory extends CallAdapter.Factory {
    private CallAdapterFactory() {
    }

    public static CallAdapterFactory create() {
        return new CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to ask the next registered adapter factory.
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            // A raw Call with no type argument is rejected when the service method is first
            // resolved.
            throw new IllegalStateException("Call return type must be parameterized as Call<Foo>");
        }
        // Uses the upper bound of the first type argument, so Call<? extends Foo> yields Foo, and
        // that is the type the converters parse the body into.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(retrofit2.Call<Object> call) {
                return new Call<>(call);
            }
        };
    }
}
