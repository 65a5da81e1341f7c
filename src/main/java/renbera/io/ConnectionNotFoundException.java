package renbera.io;

import java.io.IOException;

/**
 * Thrown by ZhaoYun_IGame.platformRequest when no activity can open the URL.
 */
public class ConnectionNotFoundException extends IOException
{
    /**
     * It is an IOException, so callers catching IOException also catch this.
     */
    public ConnectionNotFoundException(String s)
    {
        super(s);
    }
}
