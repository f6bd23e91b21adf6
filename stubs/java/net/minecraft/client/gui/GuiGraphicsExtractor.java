// Stand-in for Minecraft's GuiGraphicsExtractor: paints into an image and notes what it drew.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<String> seen = new ArrayList<>();
    private ItemStack tooltip;
    private int tooltipX;
    private int tooltipY;

    public GuiGraphicsExtractor(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        paint(0, 0, width, height, 0xFF6A8CB0, 0xFF3A4A38); // the world behind the screen
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public BufferedImage image() {
        return image;
    }

    /** The texts and items of this frame, in draw order, consecutive repeats collapsed. */
    public List<String> seen() {
        return seen;
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        paint(x0, y0, x1, y1, argb, argb);
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        paint(x0, y0, x1, y1, top, bottom);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        int[] c = clip();
        scissors.push(new int[]{Math.max(c[0], x0), Math.max(c[1], y0), Math.min(c[2], x1), Math.min(c[3], y1)});
    }

    public void disableScissor() {
        // Popping an empty scissor stack does nothing here, while Minecraft throws an
        // IllegalStateException on that underflow.
        scissors.poll();
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        text(font, text.getString(), x, y, argb, shadow);
    }

    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        if (shadow) {
            letters(text, x + 1, y + 1, argb & 0xFF000000 | argb >> 2 & 0x3F3F3F);
        }
        letters(text, x, y, argb);
        note(text, x, y, font.width(text), font.lineHeight);
    }

    /** An item icon: a square coloured from the item's name, a darker rim and the name's initial. */
    public void item(ItemStack stack, int x, int y) {
        // Minecraft renders the item's model here, while this stub paints the placeholder below
        // instead. The label is noted only when the pose has unit x and y scale, so items drawn
        // scaled never reach seen().
        if (stack.isEmpty()) {
            return;
        }
        String name = stack.getHoverName().getString();
        int colour = Color.HSBtoRGB((name.hashCode() & 255) / 256F, 0.55F, 0.85F);
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | colour >> 1 & 0x7F7F7F);
        fill(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | colour);
        String initial = name.isEmpty() ? "?" : String.valueOf(Character.toUpperCase(name.charAt(0)));
        letters(initial, x + 6, y + 5, 0xFF202020);
        letters(initial, x + 5, y + 4, 0xFFFFFFFF);
        if (pose.m00 == 1 && pose.m11 == 1) {
            note("[" + name + "]", x, y, 16, 16);
        }
    }

    /**
     * The font is ignored, unlike Minecraft, which measures the tooltip text with it; finish()
     * sizes the box at 6 px per character.
     */
    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        this.tooltip = stack;
        this.tooltipX = x;
        this.tooltipY = y;
    }

    /** Ends the frame: draws the pending tooltip over everything. */
    public void finish() {
        pose.clear();
        scissors.clear();
        if (tooltip != null && !tooltip.isEmpty()) {
            String name = tooltip.getHoverName().getString();
            int w = name.length() * 6 + 5;
            int x = Math.max(2, Math.min(tooltipX + 12, image.getWidth() - w - 2));
            int y = Math.max(2, Math.min(tooltipY - 12, image.getHeight() - 15));
            fill(x - 2, y - 2, x + w + 2, y + 13, 0xF0100010);
            fill(x - 1, y - 1, x + w + 1, y + 12, 0xFF5000A0);
            fill(x, y, x + w, y + 11, 0xF0100010);
            letters(name, x + 4, y + 3, 0xFF3F3F3F);
            letters(name, x + 3, y + 2, 0xFFFFFFFF);
            seen.add("tooltip: " + name);
        }
        tooltip = null;
    }

    private void letters(String text, int x, int y, int argb) {
        for (int i = 0; i < text.length(); i++) {
            for (int row = 0; row < 8; row++) {
                for (int col = 0; col < 5; col++) {
                    if (Font.dot(text.charAt(i), col, row)) {
                        int px = x + i * 6 + col;
                        paint(px, y + row, px + 1, y + row + 1, argb, argb);
                    }
                }
            }
        }
    }

    /** Records a label if its box, in screen coordinates, shows inside the clip. */
    private void note(String label, int x, int y, int w, int h) {
        Vector2f a = pose.transformPosition(x, y, new Vector2f());
        Vector2f b = pose.transformPosition(x + w, y + h, new Vector2f());
        int[] c = clip();
        boolean visible = Math.max(a.x, b.x) > c[0] && Math.min(a.x, b.x) < c[2]
                && Math.max(a.y, b.y) > c[1] && Math.min(a.y, b.y) < c[3];
        if (visible && !label.isBlank() && (seen.isEmpty() || !seen.getLast().equals(label))) {
            seen.add(label);
        }
    }

    private int[] clip() {
        int[] c = scissors.peek();
        return c != null ? c : new int[]{0, 0, image.getWidth(), image.getHeight()};
    }

    private void paint(float x0, float y0, float x1, float y1, int top, int bottom) {
        Vector2f a = pose.transformPosition(x0, y0, new Vector2f());
        Vector2f b = pose.transformPosition(x1, y1, new Vector2f());
        int[] c = clip();
        int px0 = Math.max(Math.max(c[0], 0), Math.round(Math.min(a.x, b.x)));
        int px1 = Math.min(Math.min(c[2], image.getWidth()), Math.round(Math.max(a.x, b.x)));
        int py0 = Math.max(Math.max(c[1], 0), Math.round(Math.min(a.y, b.y)));
        int py1 = Math.min(Math.min(c[3], image.getHeight()), Math.round(Math.max(a.y, b.y)));
        float h = Math.abs(b.y - a.y);
        for (int y = py0; y < py1; y++) {
            int argb = top == bottom ? top : mix(top, bottom, Math.clamp((y + 0.5F - Math.min(a.y, b.y)) / h, 0F, 1F));
            int alpha = argb >>> 24;
            for (int x = px0; x < px1 && alpha > 0; x++) {
                int under = image.getRGB(x, y);
                image.setRGB(x, y, 0xFF000000 | (alpha == 255 ? argb : mix(under, argb, alpha / 255F)));
            }
        }
    }

    private static int mix(int from, int to, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int f = from >>> shift & 255;
            out |= Math.round(f + ((to >>> shift & 255) - f) * t) << shift;
        }
        return out;
    }
}
