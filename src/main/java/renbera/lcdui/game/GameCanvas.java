package renbera.lcdui.game;

import renbera.lcdui.Canvas;

/**
 * Only a type: Display.setCurrent(GameCanvas) hands it on as a plain Canvas.
 */
public abstract class GameCanvas extends Canvas
{
}
