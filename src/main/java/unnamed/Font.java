/*
 * Measures and draws text with either a platform lcdui font or a bitmap ImageBank. Each method
 * checks defaultFont first and otherwise delegates to FontRenderer, passing this object. The
 * colour is kept here and applied to the Graphics or the bitmap bank before drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Font {
  public String text="";
  public int lineHeight=0,lineWidth=0;
  private int[] charWidths;
  private int color=0;
  private javax.microedition.lcdui.Font defaultFont;
  public static int defaultSize=0;
  static int defaultLimit=140;
  AnimationAsset bitmapFont;
  
/**
 * For bitmap fonts lineHeight starts at half of the bank's first width and lineWidth takes the
 * bank height, which getHeight returns.
 */
public Font(byte[] data, String text, boolean flag){
    bitmapFont = new AnimationAsset();
    bitmapFont.init(data, true);
    this.text = text;
    lineHeight = bitmapFont.widths[0] >> 1;
    lineWidth = bitmapFont.height;
}

 public int[] getCharWidths()
{
    return charWidths;
}
 public void setCharWidths(int[] charWidths)
{
    this.charWidths = charWidths;
}
public final void setColor(int color)
{
    this.color = color;
}
// Horizontal placement (0 left, 1 centre, 2 right) for bitmap text drawn with no horizontal anchor.
int alignment;
public final void setAlignment(int alignment)
{
    this.alignment = alignment;
}
public Font(javax.microedition.lcdui.Font font){
    this.defaultFont=font;
}
/**
 * Null or blank text returns getHeight() without measuring; a platform font always reports its own
 * height.
 */
public final int getStringHeight(String text)
{
    if(text == null || text.trim().length() == 0)
        return getHeight();
    
 if (defaultFont != null)
    {
        return defaultFont.getHeight();
    }
    return FontRenderer.measureHeight(this, text) ;
}
public final int getHeight()
{
    if(defaultFont != null)
        return defaultFont.getHeight();

    return lineWidth;
}
public final int getCharHeight(char ch)
{
    if(defaultFont != null)
        return defaultFont.getHeight();

    return FontRenderer.measureCharHeight(this,ch);
}
public final int getCharWidth(char ch)
{
    if(defaultFont != null)
        return defaultFont.charWidth(ch);

    return FontRenderer.measureCharWidth(this,ch);
}
/**
 * For bitmap fonts the width is the sum of per-character widths, so null text throws
 * NullPointerException at text.length().
 */
public final int getStringWidth(String text)
{
    if(defaultFont != null)
        return defaultFont.stringWidth(text);

    int width = 0;
    for(int i = 0 ; i < text.length() ; ++i)
        width += getCharWidth(text.charAt(i));
     return width;
}

public final void drawText(Graphics g,String text,int x,int y,int anchor)
{
    if(defaultFont!= null)
    {
        g.setColor(color);
        g.drawString(text,x,y,anchor);
        // Every string drawn with a platform font is also printed to standard output.
        System.out.println("string is ;;" + text);
    }else
    {
        bitmapFont.setColor(color);
        FontRenderer.drawText(this , g , text, x, y, anchor) ;
    }
}
public final String[] wrapText(String text, final int lineWidth, int alignment)
{
    return  FontRenderer.wrap(this,text,lineWidth);
}
public final void drawLines(Graphics g ,String[] strings,int x,int y,int anchor,int alignment,int cx)
{
    if(defaultFont!=null)
        g.setColor(color);
    else
        bitmapFont.setColor(color);

    FontRenderer.drawLines(this,g,strings,x,y,anchor,alignment,cx);

}
public final int drawTextBlock(Graphics g,String text,int x,int y,int anchor,int cx,int lines)
{
    if(defaultFont!=null)
        g.setColor(color);
    else
        bitmapFont.setColor(color);

    return FontRenderer.drawTextBlock(this,g,text,x,y,anchor,cx,lines);
}
/**
 * Overwrites the lineHeight that the bitmap constructor derived.
 */
public final void setLineSpacing(int spacing)
{
    this.lineHeight = spacing;
}
}
