/*
 * A Retrofit converter factory that reads and writes HTTP bodies as JSON with Gson. For each type
 * Retrofit asks about, it looks up a Gson TypeAdapter and wraps it in a RequestConverter or a
 * ResponseConverter. These serialize a value into a UTF-8 JSON RequestBody, or parse a
 * ResponseBody back into the type. Both run their JsonWriter or JsonReader in lenient mode.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory{

    public static JsonConverterFactory create() {
        // This variant uses a plain Gson, without the date pattern that AppConfig configures.
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // A missing Gson fails here, at construction, instead of at the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                  Retrofit retrofit) {
        // The factory never returns null, so it claims every type, and Retrofit will not consult
        // converter factories registered after it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestConverter<>(gson, adapter);
    }

    public class RequestConverter<T> implements Converter {
        private final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        private final Charset charset = Charset.forName("UTF-8");
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        RequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object convert(Object value) throws IOException {
            return toRequestBody((T) value);
        }

        public RequestBody toRequestBody(T value) throws IOException {
            Buffer buffer = new Buffer();
            // Bytes go into an in-memory Okio buffer through a UTF-8 writer, which matches the
            // charset declared in the media type.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            jsonWriter.setLenient(true);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer. Reading the
            // ByteString before this step could miss buffered output.
            jsonWriter.close();
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }

    public class ResponseConverter<T> implements Converter {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        ResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object convert(Object value) throws IOException {
            return fromResponseBody((ResponseBody) value);
        }

        public T fromResponseBody(ResponseBody value) throws IOException {
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            // Lenient mode accepts input that strict Gson parsing rejects, such as unquoted names
            // or single-quoted strings.
            jsonReader.setLenient(true);

            try {
                return adapter.read(jsonReader);
            } finally {
                // The body is closed whether parsing succeeds or throws, which releases the
                // underlying connection.
                value.close();
            }

        }
    }
}
