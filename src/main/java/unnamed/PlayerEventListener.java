/*
 * Listens to a Media3 Player for a PlayerController, turning playback callbacks into log lines
 * under LogCategory.Player and keeping the controller's PlaybackSession in step. Reaching the end
 * stops the session and cancels its job. Becoming ready logs how long startup took, once per
 * recorded start time. A play-when-ready change starts the service and resumes the session, or
 * stops the session on any pause other than the end of an item. Each log call is skipped while
 * LoggerHolder.logger is null, but the session updates still run.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.time.format.DateTimeFormatter;

import kotlinx.coroutines.Job;

public final class PlayerEventListener implements Player.Listener
{
    /**
     * Controller whose session, startTime and current item the callbacks read and change; it must
     * be set before the player calls in.
     */
    public PlayerController player;

    @Override
    public final void onPlaybackStateChanged(int state)
    {
        // State 4 is Player.STATE_ENDED: a running session is stopped with true, its pending state
        // is cleared, and its job is cancelled and released.
        if (state == 4) {
            PlaybackSession session = this.player.session;
            // Sessions that are already stopped are left alone, so a repeated end event does not
            // stop them again.
            if (session != null && !session.stopped) {
                session.stop(true);
                session.pendingState = null;
                Job task = session.task;
                if (task != null) {
                    // The field is nulled afterwards, so a later stop finds no job and does not
                    // cancel this one a second time.
                    task.cancel(null);
                }
                session.task = null;
            }
        }

        // State 3 is Player.STATE_READY; the startup duration is logged only when the controller
        // has a start time recorded.
        if (state == 3) {
            PlayerController player = this.player;
            Number startTime = player.startTime;
            if (startTime != null) {
                long startValue = startTime.longValue();
                LogCategory category = LogCategory.Player;
                FeedItem item = player.getState();
                // Reads like "ep1 ready to play after" followed by DurationText's rendering of
                // startValue; a missing item prints as null through string concatenation.
                String message = (item != null ? item.id : null) + " ready to play after "
                        + DurationText.format(startValue);
                Logger logger = LoggerHolder.logger;
                // The message is built even when no logger is installed; only the log call itself
                // is skipped.
                if (logger != null) {
                    LogLevel level = LogLevel.DEBUG;
                    DateTimeFormatter timeFormat = Logger.TIME_FORMAT;
                    logger.log(level, category, message, null);
                }
                // Clearing startTime after logging means only the first ready state after it is
                // recorded produces this line.
                player.startTime = null;
            }
        }
    }

    /**
     * Logs a warning that names the error code; nothing else in this class reacts to the error.
     */
    @Override
    public final void onPlayerError(PlaybackException error)
    {
        LogCategory category = LogCategory.Player;
        int errorCode = error.errorCode;
        String codeName;
        // Maps each listed PlaybackException error code to its constant name, so the log shows the
        // name instead of the bare number.
        switch (errorCode) {
            case -110:
                codeName = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                break;
            case -109:
                codeName = "ERROR_CODE_END_OF_PLAYLIST";
                break;
            case -108:
                codeName = "ERROR_CODE_SETUP_REQUIRED";
                break;
            case -107:
                codeName = "ERROR_CODE_SKIP_LIMIT_REACHED";
                break;
            case -106:
                codeName = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                break;
            case -105:
                codeName = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                break;
            case -104:
                codeName = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                break;
            case -103:
                codeName = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                break;
            case -102:
                codeName = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                break;
            case -100:
                codeName = "ERROR_CODE_DISCONNECTED";
                break;
            case -6:
                codeName = "ERROR_CODE_NOT_SUPPORTED";
                break;
            case -4:
                codeName = "ERROR_CODE_PERMISSION_DENIED";
                break;
            case -3:
                codeName = "ERROR_CODE_BAD_VALUE";
                break;
            case -2:
                codeName = "ERROR_CODE_INVALID_STATE";
                break;
            case 1000:
                codeName = "ERROR_CODE_UNSPECIFIED";
                break;
            case 1001:
                codeName = "ERROR_CODE_REMOTE_ERROR";
                break;
            case 1002:
                codeName = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                break;
            case 1003:
                codeName = "ERROR_CODE_TIMEOUT";
                break;
            case 1004:
                codeName = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                break;
            case 2000:
                codeName = "ERROR_CODE_IO_UNSPECIFIED";
                break;
            case 2001:
                codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                break;
            case 2002:
                codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                break;
            case 2003:
                codeName = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                break;
            case 2004:
                codeName = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                break;
            case 2005:
                codeName = "ERROR_CODE_IO_FILE_NOT_FOUND";
                break;
            case 2006:
                codeName = "ERROR_CODE_IO_NO_PERMISSION";
                break;
            case 2007:
                codeName = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                break;
            case 2008:
                codeName = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                break;
            case 3001:
                codeName = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                break;
            case 3002:
                codeName = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                break;
            case 3003:
                codeName = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                break;
            case 3004:
                codeName = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                break;
            case 4001:
                codeName = "ERROR_CODE_DECODER_INIT_FAILED";
                break;
            case 4002:
                codeName = "ERROR_CODE_DECODER_QUERY_FAILED";
                break;
            case 4003:
                codeName = "ERROR_CODE_DECODING_FAILED";
                break;
            case 4004:
                codeName = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                break;
            case 4005:
                codeName = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                break;
            case 4006:
                codeName = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                break;
            case 5001:
                codeName = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                break;
            case 5002:
                codeName = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                break;
            case 5003:
                codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                break;
            case 5004:
                codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                break;
            case 6000:
                codeName = "ERROR_CODE_DRM_UNSPECIFIED";
                break;
            case 6001:
                codeName = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                break;
            case 6002:
                codeName = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                break;
            case 6003:
                codeName = "ERROR_CODE_DRM_CONTENT_ERROR";
                break;
            case 6004:
                codeName = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                break;
            case 6005:
                codeName = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                break;
            case 6006:
                codeName = "ERROR_CODE_DRM_SYSTEM_ERROR";
                break;
            case 6007:
                codeName = "ERROR_CODE_DRM_DEVICE_REVOKED";
                break;
            case 6008:
                codeName = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                break;
            case 7000:
                codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                break;
            case 7001:
                codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                break;
            default:
                // Unlisted codes are split by range: 1,000,000 and above count as custom, and
                // everything else as invalid. For example, -101 is not listed, so it logs "invalid
                // error code", while 1,000,002 logs "custom error code".
                codeName = errorCode >= 1000000 ? "custom error code" : "invalid error code";
                break;
        }

        // For code 1003 this yields "playback error ERROR_CODE_TIMEOUT".
        String message = "playback error ".concat(codeName);
        Logger logger = LoggerHolder.logger;
        if (logger != null) {
            logger.log(LogLevel.WARN, category, message, null);
        }
    }

    /**
     * Logs at INFO why playback is suppressed, e.g. "suppression ep1: audio focus lost for a
     * moment" for reason 1; reason 0 prints none, and other reasons print as a reason label with
     * their number.
     */
    @Override
    public final void onPlaybackSuppressionReasonChanged(int audioSuppressionReason)
    {
        LogCategory category = LogCategory.Player;
        StringBuilder message = new StringBuilder();
        message.append("suppression ");
        FeedItem item = this.player.getState();
        String episodeId = null;
        if (item != null) {
            episodeId = item.id;
        }
        // A missing current item appends the text null, as StringBuilder does for a null String.
        message.append(episodeId);
        message.append(": ");
        message.append(
                (audioSuppressionReason == 0) ? "none" : ((audioSuppressionReason == 1) ? "audio focus lost for a moment" :
                StringUtils2.concat("reason ", audioSuppressionReason)));
        Logger logger = LoggerHolder.logger;
        if (logger != null) {
            LogLevel level = LogLevel.INFO;
            DateTimeFormatter timeFormat = Logger.TIME_FORMAT;
            logger.log(level, category, message.toString(), null);
        }
    }

    /**
     * Logs the play or pause change with its reason, then starts the service on play and either
     * resumes or stops the session.
     */
    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int playWhenReadyReason)
    {
        LogCategory category = LogCategory.Player;
        String action = playWhenReady ? "play" : "pause";
        FeedItem item = this.player.getState();
        String episodeId = null;
        if (item != null) {
            episodeId = item.id;
        }
        String reasonText;
        // Reason codes 1 to 5 get fixed labels (user, audio focus lost, audio output gone, remote,
        // end of episode); any other code is shown as a reason label with its number.
        if (playWhenReadyReason != 1) {
            if (playWhenReadyReason != 2) {
                if (playWhenReadyReason != 3) {
                    if (playWhenReadyReason != 4) {
                        if (playWhenReadyReason != 5) {
                            reasonText = StringUtils2.concat("reason ", playWhenReadyReason);
                        } else {
                            reasonText = "end of episode";
                        }
                    } else {
                        reasonText = "remote";
                    }
                } else {
                    reasonText = "audio output gone";
                }
            } else {
                reasonText = "audio focus lost";
            }
        } else {
            reasonText = "user";
        }
        // For example, pausing item ep1 for reason 2 gives a line such as "pause ep1: audio focus
        // lost".
        String message = StringUtils2.join(action, " ", episodeId, ": ", reasonText);

        Logger logger = LoggerHolder.logger;
        if (logger != null) {
            LogLevel level = LogLevel.INFO;
            DateTimeFormatter timeFormat = Logger.TIME_FORMAT;
            logger.log(level, category, message, null);
        }
        // The service is started before the session is touched, and on every event where
        // playWhenReady is true, repeats included.
        if (playWhenReady) {
            this.player.startService();
        }

        if (playWhenReady == false) {
            // A pause caused by reaching the end of an item (reason 5) leaves the session as it
            // is.
            if (playWhenReadyReason == 5) {
                return;
            } else {
                // Any other pause stops a running session with false, unlike the true passed when
                // playback ends, and clears its pending state and job.
                PlaybackSession session = this.player.session;
                if (session != null && !session.stopped) {
                    session.stop(false);
                    session.pendingState = null;
                    Job task = session.task;
                    if (task != null) {
                        task.cancel(null);
                    }

                    session.task = null;
                }

                return;
            }
        } else {
            // Play resumes the session whether or not it was stopped; only a null session is
            // skipped.
            PlaybackSession session = this.player.session;
            if (session != null) {
                session.resume();
            }

            return;
        }
    }
}
