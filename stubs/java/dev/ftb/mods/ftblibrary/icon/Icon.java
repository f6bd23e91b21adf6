// Stand-in for FTB Library's Icon: something a quest screen can draw.
package dev.ftb.mods.ftblibrary.icon;

public interface Icon<T> {
}
