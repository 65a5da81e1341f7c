package renbera.lcdui;

/**
 * Type only, for Alert's signatures; Alert itself always throws.
 */
public class AlertType
{
}
