package unnamed;

import androidx.media3.datasource.DataSourceException;

/** media3's DataSourceException, with its reason. */
public final class DataReadException extends DataSourceException {
    public DataReadException(int reason) {
        super(reason);
    }
}
