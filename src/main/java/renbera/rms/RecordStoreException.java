package renbera.rms;

/**
 * Thrown by RecordStore when a store cannot be read or written, or a record id does not exist.
 */
public class RecordStoreException extends Exception
{
    /**
     * Only a message is carried; IO causes are folded into its text.
     */
    public RecordStoreException(String message)
    {
        super(message);
    }
}
