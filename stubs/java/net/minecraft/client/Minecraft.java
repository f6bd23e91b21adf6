// Stand-in for Minecraft's client: holds the open screen and lets the console host drive it.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    /** The client's view of the current player, set by the host. */
    public Player player;
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private int mouseX = -1;
    private int mouseY = -1;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void setScreen(Screen screen) {
        if (screen != null) {
            screen.init(this, 427, 240);
            System.out.println("[screen] opened " + screen.getTitle().getString());
        } else if (this.screen != null) {
            System.out.println("[screen] closed");
        }
        this.screen = screen;
    }

    // ===== Host hooks =====

    /** One client tick of the open screen, then one frame. */
    public void frame() {
        if (screen != null) {
            screen.tick();
            draw();
        }
    }

    /** Presses space, enter, p or escape. */
    public void key(String name) {
        int code = switch (name) {
            case "space" -> InputConstants.KEY_SPACE;
            case "enter" -> InputConstants.KEY_RETURN;
            case "p" -> InputConstants.KEY_P;
            case "escape" -> InputConstants.KEY_ESCAPE;
            default -> -1;
        };
        if (code < 0) {
            System.out.println("[screen] unknown key " + name);
        } else if (open()) {
            screen.keyPressed(new KeyEvent(code, 0, 0));
            draw();
        }
    }

    /** A left click at GUI pixel (x, y); the mouse stays there for later frames. */
    public void click(int x, int y) {
        if (open()) {
            mouseX = x;
            mouseY = y;
            screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
            draw();
        }
    }

    /** A wheel turn at the mouse: positive scrolls up. */
    public void scroll(double amount) {
        if (open()) {
            screen.mouseScrolled(mouseX, mouseY, 0, amount);
            draw();
        }
    }

    /** Which screen is open and the texts and items of a frame drawn now. */
    public String describe() {
        GuiGraphicsExtractor frame = draw();
        return frame == null ? "no screen" : screen.getTitle().getString() + ": " + String.join(" | ", frame.seen());
    }

    /** Draws a frame now and writes it, doubled in size, as a PNG. */
    public void screenshot(Path png) {
        GuiGraphicsExtractor drawn = open() ? draw() : null;
        if (drawn == null) {
            return;
        }
        BufferedImage frame = drawn.image();
        BufferedImage out = new BufferedImage(frame.getWidth() * 2, frame.getHeight() * 2, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                out.setRGB(x, y, frame.getRGB(x / 2, y / 2));
            }
        }
        try {
            ImageIO.write(out, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("[screen] screenshot " + png);
    }

    private boolean open() {
        if (screen == null) {
            System.out.println("[screen] no screen");
        }
        return screen != null;
    }

    /** A frame of the open screen, or null when none is open (or drawing it closed it). */
    private GuiGraphicsExtractor draw() {
        Screen drawn = screen;
        if (drawn == null) {
            return null;
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(drawn.width, drawn.height);
        drawn.extractRenderState(graphics, mouseX, mouseY, 0);
        graphics.finish();
        return screen == drawn ? graphics : null;
    }
}
