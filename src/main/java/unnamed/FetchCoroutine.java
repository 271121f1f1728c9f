/*
 * Suspend lambda that makes one blocking HTTP call to the podcast server and returns the response
 * body as text. It builds the URL from the session's base URL, the path and the non-null query
 * parameters, then adds bearer and device headers and an optional body. Outcomes are logged with a
 * short request id, elapsed time and status. Unsuccessful statuses become HttpException with a
 * message parsed from the error body, and I/O failures become NetworkException. The client's
 * in-flight counter is raised for the call and lowered again however it ends.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import biz.elvavo.kpodder.api.ServerConfig;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.StringFormat;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class FetchCoroutine extends SuspendLambda implements DownloadLambdaType {
    public final PodcastApiClient client;
    public final ServerConfig session;
    public final String deviceId;
    public final String method;
    public final String path;
    public final List queryParameters;
    public final String body;

    public FetchCoroutine(PodcastApiClient podcastApiClient, ServerConfig session, String deviceId, String method, String path, List queryParameters, String body, Continuation continuation) {
        super(2, continuation);
        this.client = podcastApiClient;
        this.session = session;
        this.deviceId = deviceId;
        this.method = method;
        this.path = path;
        this.queryParameters = queryParameters;
        this.body = body;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Copies all request inputs into a fresh instance bound to the new continuation, so each
        // invocation runs on its own copy; value is ignored.
        return new FetchCoroutine(this.client, this.session, this.deviceId, this.method, this.path, this.queryParameters, this.body, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The whole request runs to completion inside this one invokeSuspend call and blocks the
        // calling thread.
        return ((FetchCoroutine) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // A failed resume result is rethrown before any request is built.
            ResultKt.throwOnFailure(result);
            PodcastApiClient podcastApiClient = this.client;
            ServerConfig currentSession = this.session;
            String device = this.deviceId;
            String httpMethod = this.method;
            String requestPath = this.path;
            Iterable queryParameters = this.queryParameters;
            String requestText = this.body;
            // HttpUrl.get throws IllegalArgumentException when the base URL plus path is not a
            // valid http or https URL, and that exception leaves through the outer catch
            // unchanged.
            HttpUrl.Builder urlBuilder = HttpUrl.get(currentSession.baseUrl + requestPath).newBuilder();
            Iterator it = queryParameters.iterator();
            while (it.hasNext()) {
                QueryParam pair = (QueryParam) it.next();
                String name = (String) pair.first;
                String value = (String) pair.second;
                // Parameters with a null value are dropped entirely, so [(q, cats), (page, null)]
                // yields only ?q=cats.
                if (value != null) {
                    // The name and the value are encoded with the same character set.
                    urlBuilder.addQueryParameter(name, value);
                }
            }
            HttpUrl httpUrl = urlBuilder.build();
            Request.Builder builder = new Request.Builder().url(httpUrl);
            try {
                // OkHttp rejects header values containing characters it does not allow; such a
                // token is logged with the request line, without a request id since none exists
                // yet, and reported as a 401 HttpException without sending anything.
                builder.header("Authorization", "Bearer " + currentSession.token);
            } catch (IllegalArgumentException unused) {
                LogTag logTag = LogTag.Api;
                String encodedPath = httpUrl.encodedPath();
                String encodedQuery = httpUrl.encodedQuery();
                String message = httpMethod + " " + encodedPath.concat(encodedQuery != null ? "?".concat(encodedQuery) : "") + " token not usable in a header";
                Logger logger = LoggerHolder.logger;
                if (logger != null) {
                    logger.log(LogLevel.WARN, logTag, message, null);
                }
                throw new HttpException("token not usable in a header", 401);
            }
            // The device id gets no such guard, so an unusable value throws
            // IllegalArgumentException straight out.
            builder.header("X-Kpodder-Device", device);
            RequestBody requestBody;
            if (requestText != null) {
                // A charset named in the media type is used to encode the body. Otherwise ";
                // charset=utf-8" is appended and UTF-8 is used.
                requestBody = RequestBody.create(requestText, PodcastApiClient.mediaType);
            } else {
                // A null body sends none, and OkHttp's method() throws IllegalArgumentException
                // for methods such as POST or PUT that require one.
                requestBody = null;
            }
            builder.method(httpMethod, requestBody);
            Request request = builder.build();
            String uuid = UUID.randomUUID().toString();
            // The first six characters of a random UUID tag every log line of this request.
            String requestId = StringsKt.take(uuid, 6);
            long startMillis = podcastApiClient.clock.invoke().longValue();
            String encodedPath = httpUrl.encodedPath();
            String encodedQuery = httpUrl.encodedQuery();
            String requestLine = httpMethod + " " + encodedPath.concat(encodedQuery != null ? "?".concat(encodedQuery) : "");
            // The counter's value from before the increment is kept for the timing log, so a
            // request with no other call in flight sees 0. It is raised only after the header
            // checks, so the early 401 path never touches it.
            int inFlight = podcastApiClient.inFlightCount.getAndIncrement();
            try {
                // execute blocks this thread until the response arrives or an I/O failure is
                // thrown.
                Response response = podcastApiClient.httpClient.newCall(request).execute();
                String responseText;
                try {
                    // The body is read fully before the status is checked, so error bodies are
                    // available for parsing below.
                    responseText = response.body().string();
                    String elapsed = (podcastApiClient.clock.invoke().longValue() - startMillis) + "ms";
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        String errorMessageFromBody = null;
                        try {
                            StringFormat json = PodcastApiClient.json;
                            // A body that does not parse as the error response leaves the message
                            // null; kotlinx serialization's SerializationException extends
                            // IllegalArgumentException, so it is caught here.
                            errorMessageFromBody = json.decodeFromString(ErrorResponse.Companion.serializer(), responseText).error.message;
                        } catch (IllegalArgumentException unused) {
                        }
                        HttpException httpException = new HttpException(errorMessageFromBody, code);
                        LogTag logTag = LogTag.Api;
                        int statusCode = response.code();
                        ErrorCategory category = Http.categoryOf(httpException);
                        String errorDetail = httpException.errorMessage;
                        String message = "[" + requestId + "] " + requestLine + " " + statusCode + " " + elapsed + " " + category + " error=" + errorDetail;
                        Logger logger = LoggerHolder.logger;
                        if (logger != null) {
                            logger.log(LogLevel.WARN, logTag, message, null);
                        }
                        throw httpException;
                    }
                    Response networkResponse = response.networkResponse();
                    // A response served only from cache logs cache-hit, one whose network response
                    // was 304 logs 304, and anything else adds nothing.
                    String cacheNote = networkResponse == null && response.cacheResponse() != null ? " cache-hit" : networkResponse != null && networkResponse.code() == 304 ? " 304" : "";
                    LogTag logTag = LogTag.Api;
                    int statusCode = response.code();
                    int length = responseText.length();
                    String message = "[" + requestId + "] " + requestLine + " " + statusCode + cacheNote + " " + elapsed + " " + length + " chars";
                    Logger logger = LoggerHolder.logger;
                    if (logger != null) {
                        LogLevel logLevel = LogLevel.INFO;
                        logger.log(logLevel, logTag, message, null);
                    }
                    podcastApiClient.logTiming(requestId, startMillis, response, inFlight);
                } catch (Throwable failure) {
                    CloseableKt.closeFinally(response, failure);
                    throw failure;
                }
                // On success the response is closed before the text is returned, releasing its
                // connection.
                response.close();
                return responseText;
            } catch (Exception e) {
                // Only I/O failures are reported as network errors; everything else passes through.
                if (!(e instanceof IOException)) {
                    throw e;
                }
                LogTag logTag = LogTag.Api;
                ErrorCategory category = ErrorCategory.Network;
                String simpleName = e.getClass().getSimpleName();
                String message = e.getMessage();
                String logMessage = "[" + requestId + "] " + requestLine + " " + category + " " + simpleName + ": " + message;
                Logger logger = LoggerHolder.logger;
                if (logger != null) {
                    logger.log(LogLevel.WARN, logTag, logMessage, null);
                }
                // The message names only the exception class, such as network:
                // SocketTimeoutException, and keeps the original exception as the cause.
                throw new NetworkException("network: ".concat(e.getClass().getSimpleName()), e);
            } finally {
                podcastApiClient.inFlightCount.decrementAndGet();
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow,
            // so callers see the original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it, as the Kotlin code may throw checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
