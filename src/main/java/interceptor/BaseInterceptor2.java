/*
 * Provides an OkHttp interceptor base whose subclasses override hooks to rewrite, abort or inspect
 * traffic. intercept passes the chain's request through onRequest or onRequestAsync, then either
 * builds a response locally or proceeds down the chain, and always hands the resulting response to
 * onResponse or onResponseAsync. The header helpers never modify their argument; they return a
 * rebuilt copy, so callers must use the returned object. The body readers turn request or response
 * bodies into strings, with the charset defaulting to UTF-8.
 */
package interceptor;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import com.solnorix.utils.base.thirdparty.Preconditions;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public abstract class BaseInterceptor2 implements Interceptor {

	/**
	 * Fallback charset for readResponseBody when the response has no content type or no charset
	 * parameter; readRequestBody takes its charset as an argument instead.
	 */
	public Charset charset;

	public BaseInterceptor2() {
		charset = Charset.forName("UTF-8");
	}

	public Request onRequest(Request request) {
		return request;
	}

	public Response onResponse(Response response) {
		return response;
	}
	public Response onResponseAsync(Response response) throws IOException {
		return response;
	}

	public boolean isAsyncRequest() {
		return false;
	}

	public boolean isAsyncResponse() {
		return false;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {

		// The isAsyncRequest flag picks which hook runs; both hooks default to returning the
		// request unchanged.
		Request request = isAsyncRequest() ? onRequestAsync(chain.request()) : onRequest(chain.request());

		// A null request from a hook aborts the call: no network request is made and the response
		// carries AbortTag.ABORT_CODE and ABORT_MESSAGE for the chain's original request.
		if (request == null) {
			Response response = new Response.Builder()
					.message(AbortTag.ABORT_MESSAGE)
					.code(AbortTag.ABORT_CODE)
					.request(chain.request())
					.protocol(Protocol.HTTP_1_1)
					.body(ResponseBody.create(null, ""))
					.build();

			if (isAsyncResponse()) {
				return onResponseAsync(response);
			} else {
				return onResponse(response);
			}
		}

		Object tag = request.tag();

		// A request tagged with an AbortTag is also answered locally, using the tag's own code and
		// message.
		if (tag != null && tag instanceof AbortTag) {
			Response response = new Response.Builder()
					.message(((AbortTag) tag).getMessage())
					.code(((AbortTag) tag).getCode())
					.request(request)
					.protocol(Protocol.HTTP_1_1)
					.body(ResponseBody.create(null, ""))
					.build();

			if (isAsyncResponse()) {
				return onResponseAsync(response);
			} else {
				return onResponse(response);
			}

		} else {
			boolean assyncResponse = isAsyncResponse();
			// Only requests that are non-null and carry no AbortTag reach the next interceptor.
			Response response = chain.proceed(request);

			return assyncResponse ? onResponseAsync(response) : onResponse(response);
		}
	}

	public Request onRequestAsync(Request request) throws IOException {
		return request;
	}

	public Request addRequestHeaders(Request request, Map<String, String> headers) {
		Preconditions.checkNotNull(request, "request can't be null");
		Preconditions.checkNotNull(headers, "headers can't be null");
		Request.Builder requestBuilder = request.newBuilder();
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			// addHeader appends, so an existing header with the same name is kept rather than
			// replaced.
			requestBuilder.addHeader(entry.getKey(), entry.getValue());
		}
		return requestBuilder.build();
	}

	public Request addRequestHeader(Request request, String header, String value) {
		Preconditions.checkNotNull(request, "request can't be null");
		return request.newBuilder().addHeader(header, value).build();
	}

	public Response addResponseHeaders(Response response, Map<String, String> headers) {
		Preconditions.checkNotNull(response, "response can't be null");
		Preconditions.checkNotNull(headers, "headers can't be null");
		Response.Builder responseBuilder = response.newBuilder();
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			responseBuilder.addHeader(entry.getKey(), entry.getValue());
		}

		return responseBuilder.build();
	}

	public Response addResponseHeader(Response response, String header, String value) {
		Preconditions.checkNotNull(response, "response can't be null");
		return response.newBuilder()
				.addHeader(header, value)
				.build();
	}

	public Request removeRequestHeader(Request request, String header) {
		Preconditions.checkNotNull(request, "request can't be null");
		return request.newBuilder()
				.removeHeader(header)
				.build();
	}

	public Response removeResponseHeader(Response response, String header) {
		Preconditions.checkNotNull(response, "response can't be null");
		return response.newBuilder()
				.removeHeader(header)
				.build();
	}

	public String getUrl(Request request) {
		Preconditions.checkNotNull(request, "request can't be null");

		return request.url().toString();
	}

	public String readRequestBody(Request request, Charset charset) {
		final Buffer buffer = new Buffer();

		if (request.body() == null) {
			return "";
		}

		try {
			request.body().writeTo(buffer);
		} catch (IOException e) {
			// On a write failure the trace is printed and whatever already reached the buffer is
			// still returned.
			e.printStackTrace();
		}

		return buffer.readString(charset);
	}


	public String readResponseBody(Response response) throws EOFException {
		ResponseBody responseBody = response.body();

		if (responseBody == null) {
			return "";
		}

		BufferedSource source = responseBody.source();

		try {
			// Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer
			// without consuming it.
			source.request(Long.MAX_VALUE); // Buffer the entire body.
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}

		Buffer buffer = source.buffer();

		Charset charset = this.charset;
		MediaType contentType = responseBody.contentType();

		if (contentType != null) {

			try {
				charset = contentType.charset(this.charset);
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
				return "";
			}

		}

		if (!Preconditions.isPlaintext(buffer)) {
			return "";
		}

		if (responseBody.contentLength() != 0) {
			// Reading a clone leaves the body's buffer intact, so the body can still be read after
			// this call; a length of -1, meaning unknown, is still read.
			return buffer.clone().readString(charset);
		}

		return "";
	}
}
