/*
 * Base for animations that change their cell by one frame on each nextFrame call.
 */
package vam.base;

public abstract class VisualizationAction
{
   Cell cell;

   abstract void nextFrame();
}
