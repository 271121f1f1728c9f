package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;

/**
 * Suspend lambda holding one API call's parameters. Each run sends one HTTP request with the
 * session token and device id, and returns the response body as text.
 */
public final class FetchCoroutine extends SuspendLambda implements DownloadLambdaType {
    public final PodcastApiClient client;
    public final Session session;
    public final String deviceId;
    public final String method;
    public final String path;
    public final List headers;
    public final String body;

    public FetchCoroutine(PodcastApiClient podcastApiClient, Session session, String deviceId, String method, String path, List headers, String body, Continuation continuation) {
        // Arity 2 matches invoke, which takes the coroutine scope and the completion.
        super(2, continuation);
        this.client = podcastApiClient;
        this.session = session;
        this.deviceId = deviceId;
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Each invocation gets a fresh instance carrying the same captured request parameters.
        return new FetchCoroutine(this.client, this.session, this.deviceId, this.method, this.path, this.headers, this.body, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FetchCoroutine) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
            CoroutineUtils.throwOnFailure(result);
            PodcastApiClient podcastApiClient = this.client;
            Session currentSession = this.session;
            String device = this.deviceId;
            String httpMethod = this.method;
            String requestPath = this.path;
            // Each entry is a name/value pair that is added to the URL as a query parameter.
            Iterable queryParameters = this.headers;
            String requestText = this.body;
            HttpUrlBuilder httpUrlBuilder = new HttpUrlBuilder();
            // The path is joined to the session base URL by plain string concatenation, so its
            // slashes must line up with the base URL.
            httpUrlBuilder.parse(null, currentSession.baseUrl + requestPath);
            HttpUrlBuilder urlBuilder = httpUrlBuilder.build().newBuilder();
            Iterator it = queryParameters.iterator();
            while (it.hasNext()) {
                Pair2 pair = (Pair2) it.next();
                String name = (String) pair.first;
                String value = (String) pair.second;
                // A pair with a null value is dropped entirely, name included.
                if (value != null) {
                    ArrayList queryNamesAndValues = urlBuilder.encodedQueryNamesAndValues;
                    if (queryNamesAndValues == null) {
                        queryNamesAndValues = new ArrayList();
                        urlBuilder.encodedQueryNamesAndValues = queryNamesAndValues;
                    }
                    // The name and the value are encoded with the same character set, so the list
                    // holds name, value, name, value in order.
                    queryNamesAndValues.add(Utils.canonicalize(name, 0, 0, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", 91));
                    List list = urlBuilder.encodedQueryNamesAndValues;
                    list.add(Utils.canonicalize(value, 0, 0, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", 91));
                }
            }
            HttpUrl httpUrl = urlBuilder.build();
            RequestBuilder builder = new RequestBuilder((byte) 6);
            builder.url = httpUrl;
            try {
                // If the header builder rejects the token, nothing is sent: the call is logged by
                // method and path only, without the token, and fails as a 401 HttpException.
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
            builder.header("X-Kpodder-Device", device);
            RequestBody requestBody;
            // A null body sends the request with no request body.
            if (requestText != null) {
                MediaType mediaType = PodcastApiClient.mediaType;
                Charset charset = StandardCharsetsKt.UTF_8;
                // A charset named in the media type is used to encode the body. Otherwise ";
                // charset=utf-8" is appended and UTF-8 is used. If that extended type fails to
                // parse, the body has no content type.
                if (mediaType != null) {
                    Charset mediaCharset = MediaType.charsetOf(mediaType);
                    if (mediaCharset == null) {
                        String withCharset = mediaType + "; charset=utf-8";
                        mediaType = null;
                        try {
                            mediaType = Http.toMediaType(withCharset);
                        } catch (IllegalArgumentException unused) {
                        }
                    } else {
                        charset = mediaCharset;
                    }
                }
                byte[] bytes = requestText.getBytes(charset);
                int length = bytes.length;
                ByteArrays.checkOffsetAndCount(bytes.length, 0L, length);
                requestBody = new RequestBody();
                requestBody.contentType = mediaType;
                requestBody.contentLength = length;
                requestBody.content = bytes;
            } else {
                requestBody = null;
            }
            builder.method(httpMethod, requestBody);
            Request request = new Request(builder);
            // The first 6 characters of a random UUID tag every log line of this request.
            String uuid = UUID.randomUUID().toString();
            String requestId = StringsKt.take(uuid, 6);
            long startMillis = ((Number) podcastApiClient.clock.invoke()).longValue();
            String encodedPath = httpUrl.encodedPath();
            String encodedQuery = httpUrl.encodedQuery();
            String requestLine = httpMethod + " " + encodedPath.concat(encodedQuery != null ? "?".concat(encodedQuery) : "");
            // getAndIncrement returns the earlier count, so inFlight is the number of other
            // requests already running. The finally block always undoes the increment.
            int inFlight = podcastApiClient.inFlightCount.getAndIncrement();
            try {
                Response response = new RealCall(podcastApiClient.credentials, request).execute();
                String responseText;
                try {
                    ResponseBody responseBody = response.body;
                    ByteSource source = responseBody.source();
                    try {
                        MediaType contentType = responseBody.contentType();
                        Charset responseCharset;
                        // A missing content type, or one that names no charset, falls back to
                        // UTF-8 for reading the response.
                        if (contentType == null || (responseCharset = MediaType.charsetOf(contentType)) == null) {
                            responseCharset = StandardCharsetsKt.UTF_8;
                        }
                        responseText = source.readString(Decoders.readBomAsCharset(source, responseCharset));
                    } catch (Throwable readFailure) {
                        if (source != null) {
                            try {
                                source.close();
                            } catch (Throwable closeFailure) {
                                Utils.addSuppressed(readFailure, closeFailure);
                            }
                        }
                        throw readFailure;
                    }
                    source.close();
                    // Elapsed time includes reading the whole body, not just the response headers.
                    String elapsed = (((Number) podcastApiClient.clock.invoke()).longValue() - startMillis) + "ms";
                    // A non-2xx response becomes an HttpException carrying the status code. A body
                    // that does not decode as the error JSON leaves the message null.
                    if (!response.isSuccessful) {
                        int code = response.code;
                        String errorMessageFromBody = null;
                        try {
                            StringFormat json = PodcastApiClient.json;
                            errorMessageFromBody = ((ErrorResponse) json.decodeFromString(ErrorResponse.Companion.serializer(), responseText)).error.message;
                        } catch (IllegalArgumentException unused) {
                        }
                        HttpException httpException = new HttpException(errorMessageFromBody, code);
                        LogTag logTag = LogTag.Api;
                        int statusCode = response.code;
                        ErrorCategory category = Http.categoryOf(httpException);
                        String errorDetail = httpException.errorMessage;
                        String message = "[" + requestId + "] " + requestLine + " " + statusCode + " " + elapsed + " " + category + " error=" + errorDetail;
                        Logger logger = LoggerHolder.logger;
                        if (logger != null) {
                            logger.log(LogLevel.WARN, logTag, message, null);
                        }
                        throw httpException;
                    }
                    Response networkResponse = response.networkResponse;
                    // " cache-hit" means the response was served only from cache. " 304" means the
                    // network revalidated a cached copy. Otherwise the note is empty.
                    String cacheNote = networkResponse == null && response.cacheResponse != null ? " cache-hit" : networkResponse != null && networkResponse.code == 304 ? " 304" : "";
                    LogTag logTag = LogTag.Api;
                    int statusCode = response.code;
                    // The length is counted in decoded chars, not bytes.
                    int length = responseText.length();
                    String message = "[" + requestId + "] " + requestLine + " " + statusCode + cacheNote + " " + elapsed + " " + length + " chars";
                    Logger logger = LoggerHolder.logger;
                    if (logger != null) {
                        LogLevel logLevel = LogLevel.INFO;
                        DateTimeFormatter dateTimeFormatter = Logger.timeFormatter;
                        logger.log(logLevel, logTag, message, null);
                    }
                    podcastApiClient.logTiming(requestId, startMillis, response, inFlight);
                } catch (Throwable failure) {
                    // Closes the response on any failure in this block while keeping the original
                    // failure as the one rethrown.
                    Closeables.closeFinally(response, failure);
                    throw failure;
                }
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
                // The new exception's message carries only the exception class name. The original
                // exception is kept as the cause.
                throw new NetworkException("network: ".concat(e.getClass().getSimpleName()), e);
            } finally {
                podcastApiClient.inFlightCount.decrementAndGet();
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions through without declaring them, unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it, as the Kotlin code may throw checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
