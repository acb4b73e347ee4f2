/*
 * Bundles default display settings for a cell type: colors, size, and pointer sides; the
 * constructor copies its seven arguments unchanged into the fields.
 */
package vam.base;

import java.awt.Color;

/** Default settings for certain types of cells. */
class TypeData
{
  Color backgroundColor;
  Color foregroundColor;
  int   width;
  int   height;

  boolean isPointer;
  /**
   * Side masks like those Pointer.setMode reads, combining NORTH=1, SOUTH=2, WEST=4, EAST=8; e.g.
   * 12 allows WEST or EAST.
   */
  int     pointerOutMode;
  int     pointerInMode;

  TypeData(Color backgroundColor, Color foregroundColor, 
	  int width, int height, 
	  boolean isPointer, int pointerOutMode, int pointerInMode)
  {
    this.backgroundColor = backgroundColor;
    this.foregroundColor = foregroundColor;
    this.width = width;
    this.height = height;

    this.isPointer   = isPointer;
    this.pointerOutMode = pointerOutMode;
    this.pointerInMode  = pointerInMode;
  }
}
