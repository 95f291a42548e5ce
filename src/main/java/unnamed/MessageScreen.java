/*
 * Modal message box that turns a marked-up string into positioned text lines and images, then
 * draws them in a framed, scrollable panel. load parses the body: "µ" alternates between text and
 * image sections, "¶" splits text pieces, parseMarkup and parseLine handle the bold and alignment
 * markers, and addWrappedLines wraps each piece while advancing the shared lineY cursor. After
 * parsing, load shrinks the box to fit and computes maxScroll. update eases the static scroll
 * position toward a target driven by drags and keys, and paint draws only what falls inside the
 * visible band. One shared instance is used through getInstance, and enter re-runs load with the
 * stored arguments.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;

public final class MessageScreen extends GameScreen {
    public static MessageScreen instance;
    /**
     * Box origin, computed at the end of load to centre the box above the bottom bar.
     */
    private int boxX;
    /**
     * Horizontal content offset inside the box: 9 * Metrics.scale normally, 10 when load shrinks
     * the box to its text.
     */
    private int indent;
    private int boxY;
    private int boxWidth;
    private int boxHeight;
    /**
     * TextLine entries in body order; their y values grow by lineHeight per wrapped line.
     */
    public Vector lines = new Vector();
    public Vector images = new Vector();
    /**
     * Images keyed by the decimal string of their id; every id named in an image section must be
     * present here.
     */
    private Hashtable imageCache;
    private String title = "";
    private String body = "";
    /**
     * Line index picked by a tap, clamped at 0 from below and read through getSelectedLine.
     */
    private int selectedLine;
    /**
     * Cursor for the next line; lineY is advanced by lineHeight before each line is placed.
     */
    private int lineX = 5;
    private int lineY = 5;
    private int titleWidth = 30;
    /**
     * load installs a select item only when this is not -1, passing the style to its action.
     */
    private byte style;
    /**
     * Scroll state is static and so shared by every instance; load resets target and position to
     * 0.
     */
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollSpeed;
    private static int scrollDelta;
    private static int maxScroll;
    private static int bounceVelocity;
    private static int lineHeight = 14;
    /**
     * Widest wrapped line since the last load, used to shrink the box width.
     */
    private int maxLineWidth = 0;
    /**
     * Scroll position at the moment the current drag began.
     */
    private int dragStart = 0;
    private boolean dragging = false;

    public static MessageScreen getInstance() {
        return instance == null ? (instance = new MessageScreen()) : instance;
    }

    public MessageScreen() {
        this.updateBounds();
        this.rightItem = new MenuItem("Đóng", new CloseMessageAction(this));
        // Line spacing follows the bold font's height, including for regular-font lines.
        lineHeight = Game.boldFont.lineHeight();
    }

    private void updateBounds() {
        // Start from the largest box: a 10-pixel margin on each side, above the bottom bar. load
        // may shrink both sizes, so they must be reset before each load.
        this.boxWidth = Game.width - 20;
        this.boxHeight = Game.height - Game.bottomBarHeight - 20;
    }

    public final void enter() {
        this.updateBounds();
        // Rebuilds all lines from the saved arguments, which also scrolls back to the top.
        this.load(this.imageCache, this.title, this.body, this.style);
    }

    // Text after "Ę" up to the end of the line is drawn with the bold font
    private void parseMarkup(String text) {
        int markerIndex = text.indexOf("Ę");
        if (markerIndex != -1) {
            // Example: "aĘbold\nrest" yields "a" as plain text, "bold" with the bold prefix, and
            // "rest" parsed again recursively.
            this.parseLine(text.substring(0, markerIndex), "");
            String remainder = text.substring(markerIndex + 1);
            int newlineIndex = remainder.indexOf("\n");
            if (newlineIndex != -1) {
                this.parseLine(remainder.substring(0, newlineIndex), "Ę");
                this.parseMarkup(remainder.substring(newlineIndex + 1));
            } else {
                this.parseLine(remainder, "Ę");
            }
        } else {
            this.parseLine(text, "");
        }

    }

    // "ę" followed by one digit sets the alignment up to the end of the line
    private void parseLine(String text, String prefix) {
        // Empty pieces add no line, so adjacent markers leave no blank gap.
        if (text.equals("")) {
            return;
        }
        int markerIndex = text.indexOf("ę");
        if (markerIndex != -1) {
            String plainPart = text.substring(0, markerIndex);
            if (!plainPart.equals("")) {
                this.addWrappedLines(plainPart, prefix, 0);
            }

            // Exactly one character after the marker is read as the alignment; a non-digit there
            // makes parseInt throw. Example: "xę2mid\nnext" gives "x" at 0, "mid" at 2, and "next"
            // parsed again with the same prefix.
            int alignment = Integer.parseInt(text.substring(markerIndex + 1, markerIndex + 2));
            String remainder = text.substring(markerIndex + 2, text.length());
            int newlineIndex = remainder.indexOf("\n");
            if (newlineIndex != -1) {
                this.addWrappedLines(remainder.substring(0, newlineIndex), prefix, alignment);
                this.parseLine(remainder.substring(newlineIndex + 1), prefix);
            } else {
                this.addWrappedLines(remainder, prefix, alignment);
            }
        } else {
            this.addWrappedLines(text, prefix, 0);
        }

    }

    private void addWrappedLines(String text, String prefix, int alignment) {
        boolean bold = false;
        String[] wrapped;
        // A piece containing "tem" anywhere is wrapped and measured with the bold font; every
        // other piece uses the regular font.
        if (text.indexOf("tem") != -1) {
            bold = true;
            // The wrap width leaves 30 pixels plus 8 per scale step; with boxWidth 220 and scale 1
            // that is 182.
            wrapped = Game.boldFont.wrap(text, this.boxWidth - 30 - 8 * Metrics.scale);
        } else {
            wrapped = Game.font.wrap(text, this.boxWidth - 30 - 8 * Metrics.scale);
        }

        for(int i = 0; i < wrapped.length; ++i) {
            int width;
            if (bold) {
                width = Game.boldFont.stringWidth(wrapped[i]);
            } else {
                width = Game.font.stringWidth(wrapped[i]);
            }

            if (width > this.maxLineWidth) {
                this.maxLineWidth = width;
            }

            // lineY is advanced before the line is built, so consecutive lines sit lineHeight
            // apart. The prefix tells paint to use the bold font.
            TextLine line = new TextLine(this.lineX, this.lineY += lineHeight, prefix + wrapped[i]);
            line.align = alignment;
            this.lines.addElement(line);
        }

    }

    public final void load(Hashtable imageCache, String title, String body, byte style) {
        if (style != -1) {
            this.centerItem = new MenuItem("Chọn", new MessageSelectAction(this, style));
        }

        this.style = style;
        this.maxLineWidth = 0;
        // Title tab width is the title's text width plus 20 per scale step, but never less than 50
        // plus 20 per scale step.
        this.titleWidth = Game.font.stringWidth(title) + 20 * Metrics.scale;
        if (this.titleWidth < 50 + 20 * Metrics.scale) {
            this.titleWidth = 50 + 20 * Metrics.scale;
        }

        this.imageCache = imageCache;
        this.title = title;
        this.body = body;
        // Earlier content is cleared so repeated loads do not pile up lines.
        this.lines.removeAllElements();
        this.images.removeAllElements();
        boolean isImageSection = false;
        this.lineX = 0;
        // The first line lands at -10 + lineHeight, because lineY is advanced before each line.
        this.lineY = -10;
        int separatorIndex;
        // "µ" switches between text sections and image sections ("id,anchor,flag")
        while ((separatorIndex = body.indexOf("µ")) != -1) {
            String rawSection = body.substring(0, separatorIndex);
            body = body.substring(separatorIndex + 1, body.length());
            // An image section reads "id,anchor,flag": id is a cache key and a decimal int, anchor
            // is passed to drawImage, and a nonzero flag aligns its bottom with the previous
            // image.
            if (isImageSection) {
                int firstComma = rawSection.indexOf(",");
                String imageId = rawSection.substring(0, firstComma);
                String rest = rawSection.substring(firstComma + 1, rawSection.length());
                int secondComma = rest.indexOf(",");
                int anchor = Integer.parseInt(rest.substring(0, secondComma));
                String flagStr = rest.substring(secondComma + 1, rest.length());
                boolean alignBottom = Integer.parseInt(flagStr) != 0;
                Image img = (Image) this.imageCache.get(imageId);
                int column = 0;
                // 17 and 24 are the MIDP Graphics TOP|HCENTER and TOP|RIGHT values; they select
                // the middle and right column, and any other anchor selects the left.
                if (anchor == 17) {
                    column = 1;
                } else if (anchor == 24) {
                    column = 2;
                }

                // The image top sits 5 pixels below where the next text line would go.
                ImageLine imgLine = new ImageLine(Integer.parseInt(imageId), column, this.lineY + lineHeight + 5, anchor, alignBottom);
                imgLine.height = img.getHeight();
                // Bottom alignment example: the previous image has height 20 at y 50 and the new
                // one height 30. The previous image moves to 60, the new one goes to 60 + 20 - 30
                // = 50, and both bottoms sit at 80.
                if (alignBottom) {
                    // Requires an earlier image in this body; the last one added is the partner.
                    ImageLine prev = (ImageLine) this.images.elementAt(this.images.size() - 1);
                    int prevH = ((Image) this.imageCache.get(String.valueOf(prev.imageKey))).getHeight();
                    if (img.getHeight() > prevH) {
                        prev.y += img.getHeight() - prevH;
                    }

                    imgLine.y = prev.y + prevH - img.getHeight();
                }

                // Text resumes below the image: lineY becomes the image bottom minus 10, so the
                // next line lands at bottom - 10 + lineHeight.
                this.lineY = imgLine.y + img.getHeight() - 10;
                this.images.addElement(imgLine);
                // An image section carries no text, so the piece loop below sees an empty string.
                rawSection = "";
            }

            isImageSection = !isImageSection;

            // Handles the pieces of the current section. When no further "µ" remains but the rest
            // still holds "¶", the rest is taken in and handled here, leaving body empty for the
            // final parseMarkup.
            while (true) {
                // "¶" ends a piece; a hexadecimal piece becomes an icon line
                while ((separatorIndex = rawSection.indexOf("¶")) != -1) {
                    String beforeMarker = rawSection.substring(0, separatorIndex);
                    rawSection = rawSection.substring(separatorIndex + 1, rawSection.length());

                    try {
                        // Only a piece that parses as hexadecimal becomes a "¶"-prefixed icon
                        // line; anything else falls to the catch and is parsed as text. Example:
                        // "1f" becomes the line "¶1f".
                        Integer.parseInt(beforeMarker, 16);
                        this.parseMarkup("¶" + beforeMarker);
                        // Stepping back half a line places the next line only half a line height
                        // below the icon line.
                        this.lineY -= lineHeight / 2;
                    } catch (Exception e) {
                        this.parseMarkup(beforeMarker);
                    }
                }

                if (!rawSection.equals("")) {
                    // The leftover text after the last "¶" is parsed with its final character
                    // dropped.
                    this.parseMarkup(rawSection.substring(0, rawSection.length() - 1));
                }

                if (body.indexOf("µ") != -1 || body.indexOf("¶") == -1) {
                    break;
                }

                rawSection = body;
                body = "";
            }
        }

        // Parses what follows the last "µ", or the whole body when there is none; this is empty
        // when the loop above already took the rest in.
        this.parseMarkup(body);
        this.indent = 9 * Metrics.scale;
        // Example: with boxWidth 220 and a widest line of 150, the box shrinks to 170 and indent
        // becomes 10. A widest line of at most 120, or of 190 or more, leaves the box as it is.
        if (this.maxLineWidth > 120 && this.maxLineWidth < this.boxWidth - 30) {
            this.boxWidth = this.maxLineWidth + 20;
            this.indent = 10;
        }

        // Short content shrinks the box height. With lineY 100 and lineHeight 14 the content needs
        // 138, so the box becomes 158, provided 138 is below boxHeight - 30.
        if (this.lineY + 10 + (lineHeight << 1) < this.boxHeight - 30) {
            this.boxHeight = this.lineY + 10 + (lineHeight << 1) + 20;
        }

        // maxScroll is how far the last line lies beyond the text area, which is the box minus
        // header, padding and two lines; it is 0 when everything fits.
        maxScroll = this.lineY - (this.boxHeight - Layout.headerHeight - 2 * Metrics.padding - (lineHeight << 1));
        if (maxScroll < 0) {
            maxScroll = 0;
        }

        scrollTarget = 0;
        scrollPos = 0;
        this.boxX = (Game.width - this.boxWidth) / 2;
        this.boxY = (Game.height - Game.bottomBarHeight - this.boxHeight) / 2;
    }

    public final void update() {
        boolean keyHandled = false;
        // Halves the velocity toward zero each frame. Negative values stall at -1, because -(-1)
        // >> 1 is 0; e.g. -3 goes to -2, then -1, and that stall is cleared below.
        if (bounceVelocity != 0) {
            bounceVelocity += -bounceVelocity >> 1;
        }

        if (bounceVelocity == -1) {
            bounceVelocity = 0;
        }

        // A press inside the box starts one drag; the scroll position at that moment anchors it.
        if (Game.pointerPressed && Game.isPointerInRect(this.boxX, this.boxY, this.boxWidth, this.boxHeight) && !this.dragging) {
            this.dragStart = scrollPos;
            this.dragging = true;
        }

        if (this.dragging) {
            if (Game.pointerHeld) {
                // Pointer travel since the press is added to the anchored position, with up to 30
                // pixels of overscroll past either end.
                scrollTarget = this.dragStart + (Game.pointerY - Game.pressY);
                if (scrollTarget < -30) {
                    scrollTarget = -30;
                }

                if (scrollTarget > maxScroll + 30) {
                    scrollTarget = maxScroll + 30;
                }
            }

            if (Game.pointerReleased) {
                this.dragging = false;
                int dragDistance = Game.pointerY - Game.pressY;
                // A short drag counts as a tap
                if (Math.abs(dragDistance) < 10) {
                    int contentTop = this.boxY + Layout.headerHeight + Metrics.padding;
                    int lineIndex = (scrollTarget + Game.pressY - contentTop) / lineHeight;
                    if (scrollPos < maxScroll) {
                        this.selectedLine = lineIndex;
                    }

                    if (this.selectedLine < 0) {
                        this.selectedLine = 0;
                    }
                }
            }
        }

        // Keys 2 and 8 move by 14 pixels and are clamped to [0, maxScroll] just below, with no
        // overscroll.
        if (Game.keys[2]) {
            keyHandled = true;
            scrollTarget -= 14;
        } else if (Game.keys[8]) {
            keyHandled = true;
            scrollTarget += 14;
        }

        if (keyHandled) {
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }

            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }

        // Fixed-point easing in sixteenths: four times the gap is added to scrollSpeed, the whole
        // part moves the position, and the low four bits carry over. From 0 toward 100 the first
        // step is 400 >> 4 = 25, so each frame covers a quarter of the remaining gap.
        if (scrollPos != scrollTarget) {
            scrollDelta = scrollTarget - scrollPos << 2;
            scrollSpeed += scrollDelta;
            scrollPos += scrollSpeed >> 4;
            scrollSpeed &= 15;
        }

        // Once the eased position is near an overscrolled target, the target snaps to the nearest
        // end: within 15 above the top, within 10 past maxScroll.
        if (Math.abs(scrollTarget - scrollPos) < 15 && scrollPos < 0) {
            scrollTarget = 0;
        }

        if (Math.abs(scrollTarget - scrollPos) < 10 && scrollPos > maxScroll) {
            scrollTarget = maxScroll;
        }

        super.update();
    }

    public final void paint(Graphics g) {
        Game.backdrop.paint(g);
        Game.panelRenderer.draw(g, this.boxX, this.boxY, this.boxHeight, this.boxWidth, 0, 0, Layout.getInstance().frameColor, this.titleWidth, Layout.headerHeight, 1, 1, Layout.getInstance().titleColor, Layout.getInstance().textColor, this.title);
        // Clips to the box interior below the header so scrolled text never covers the frame.
        g.setClip(this.boxX + 4, this.boxY + Layout.headerHeight + 4 * Metrics.scale, this.boxWidth - 8, this.boxHeight - Layout.headerHeight - 8 * Metrics.scale);
        // Origin moves to the content's top-left, then up by scrollPos, so line and image y values
        // are content coordinates.
        g.translate(this.boxX + this.indent, this.boxY + Layout.headerHeight);
        g.translate(0, -scrollPos);
        g.setColor(0);

        for(int i = 0; i < this.lines.size(); ++i) {
            TextLine line = (TextLine)this.lines.elementAt(i);
            // Only lines whose y falls between scrollPos - 10 and scrollPos + boxHeight are drawn.
            if (line.y > scrollPos - 10 && line.y < scrollPos + this.boxHeight) {
                // Only lines longer than two characters are checked for the "¶" and "Ę" prefixes.
                if (line.text.length() > 2 && line.text.substring(0, 1).equals("¶")) {
                    // The rest of the text is the hexadecimal id stored by load.
                    int iconId = Integer.parseInt(line.text.substring(1, line.text.length()), 16);
                    Layout.drawIconLine(line.x, line.y, Game.width - (line.x << 1), 1, iconId, g);
                } else {
                    int textX = line.x;
                    // Alignment 2 shifts to about the middle of the text area and 1 to its right
                    // edge; the value is also passed to drawText.
                    if (line.align == 2) {
                        textX += (this.boxWidth - 30) / 2 + 4;
                    } else if (line.align == 1) {
                        textX += this.boxWidth - 30 + 10;
                    }

                    // The bold prefix is stripped before drawing with the bold font.
                    if (line.text.length() > 2 && line.text.substring(0, 1).equals("Ę")) {
                        Game.boldFont.drawText(g, line.text.substring(1, line.text.length()), textX, line.y, line.align);
                    } else {
                        Game.font.drawText(g, line.text, textX, line.y, line.align);
                    }
                }
            }
        }

        for(int i = 0; i < this.images.size(); ++i) {
            ImageLine imgLine = (ImageLine)this.images.elementAt(i);
            if (imgLine.y + imgLine.height > scrollPos && imgLine.y < scrollPos + this.boxHeight) {
                Image img = (Image)this.imageCache.get(String.valueOf(imgLine.imageKey));
                // Example: boxWidth 200 and indent 9 give a column step of (200 - 18) / 2 = 91, so
                // columns 0, 1 and 2 sit at x 0, 91 and 182, and the anchor decides which image
                // edge is placed there.
                int imgX = imgLine.column * ((this.boxWidth - (this.indent << 1)) / 2);
                int imgY = imgLine.y;
                g.drawImage(img, imgX, imgY, imgLine.anchor);
            }
        }

        super.paint(g);
    }

    /**
     * Static accessors give package code read access to private state.
     */
    static Hashtable getImageCache(MessageScreen screen) {
        return screen.imageCache;
    }

    static int getSelectedLine(MessageScreen screen) {
        return screen.selectedLine;
    }
}
