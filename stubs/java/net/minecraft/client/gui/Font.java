// Stand-in for Minecraft's Font: a built-in 5x7 bitmap font with a fixed 6 px advance.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** Eight base-32 rows per glyph, left column in the high bit: ASCII 32-126, then ▲, ▼ and a box. */
    private static final String GLYPHS = ""
            + "0000000044444040aa000000aavavaa04fke5u40op248j30cik8lid044800000248884208422248004lel400044v4400"
            + "00000048000v00000000004001248g00ehjlphe04c4444e0eh1248v0v2421he026aiv220vgu11he068guhhe0v1248880"
            + "ehhehhe0ehhf12c00040004000400048248g842000v0v00084212480eh124040ehnlngf0ehhvhhh0uhhuhhu0ehggghe0"
            + "uhhhhhu0vgguggv0vgguggg0fggnhhf0hhhvhhh0e44444e011111he0hikokih0ggggggv0hrllhhh0hpljhhh0ehhhhhe0"
            + "uhhuggg0ehhhlid0uhhukih0fgge11u0v4444440hhhhhhe0hhhhha40hhhllrh0hha4ahh0hha44440v1248gv0e88888e0"
            + "0g842100e22222e04ah000000000000v8400000000e1fhf0ggmphhu000egghe011djhhf000ehvge068u8888000fhhf1u"
            + "ggmphhh040c444e0206222icggikoki0c44444e000qlllh000mphhh000ehhhe000mphugg00djhf1100mpggg000fge1u0"
            + "88u8896000hhhjd000hhha4000hhlla000ha4ah000hhhf1u00v248v0244844204444444084424480008l2000004ev000"
            + "00ve400000eeeee0";

    public final int lineHeight = 9;

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(String text) {
        return text.length() * 6;
    }

    /** Whether the glyph for c has a dot at column col (0-4), row row (0-7; row 7 is below the baseline). */
    static boolean dot(char c, int col, int row) {
        int index = c >= 32 && c < 127 ? c - 32 : c == '\u25B2' ? 95 : c == '\u25BC' ? 96 : 97;
        return (Character.digit(GLYPHS.charAt(index * 8 + row), 32) >> (4 - col) & 1) != 0;
    }
}
