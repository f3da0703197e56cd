/*
 * Lets Retrofit service methods declare CallWrapper<T> as their return type: the factory claims
 * only those methods and wraps each Retrofit Call in a RetrofitCall.
 */
package network.callback;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class ResultCallAdapterFactory extends CallAdapter.Factory {

    public static ResultCallAdapterFactory create() {
        return new ResultCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != CallWrapper.class) {
            // Returning null tells Retrofit this factory does not handle the type, so Retrofit
            // tries the next registered factory.
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Call must have generic type (e.g., Call<ResponseBody>)");
        }
        // The type argument, for example User for CallWrapper<User>, is the type the converter
        // deserializes the body into.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType)returnType);
        return new CallAdapter<Object, CallWrapper<?>>() {

            @Override
            public CallWrapper<?> adapt(Call<Object> call) {
                return new RetrofitCall<>(call);
            }

            @Override
            public Type responseType() {
                return responseType;
            }
        };
    }


}
