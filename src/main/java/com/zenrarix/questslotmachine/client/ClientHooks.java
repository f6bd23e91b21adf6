/*
 * Handles the server's payloads on the client. The newest paytable is kept in a static field for
 * later reads. An open payload refreshes a slot machine screen already on display or else opens a
 * new one, and a spin result goes only to a slot machine screen that is open.
 */
package com.zenrarix.questslotmachine.client;

import com.zenrarix.questslotmachine.network.OpenSlotMachinePayload;
import com.zenrarix.questslotmachine.network.PaytablePayload;
import com.zenrarix.questslotmachine.network.SpinResultPayload;

import net.minecraft.client.Minecraft;

/**
 * Client-side handlers for the mod's payloads.
 */
public final class ClientHooks {
    /**
     * Null until the first paytable payload arrives; each later payload replaces it.
     */
    private static PaytablePayload latestPaytable;

    private ClientHooks() {
    }

    public static void paytable(PaytablePayload payload) {
        latestPaytable = payload;
    }

    public static PaytablePayload latestPaytable() {
        return latestPaytable;
    }

    public static void open(OpenSlotMachinePayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen instanceof SlotMachineScreen screen) {
            screen.updateCredits(payload.freeSpins(), payload.atMachine());
        } else {
            minecraft.setScreen(new SlotMachineScreen(payload.freeSpins(), payload.atMachine()));
        }
    }

    public static void result(SpinResultPayload payload) {
        if (Minecraft.getInstance().screen instanceof SlotMachineScreen screen) {
            screen.onResult(payload);
        }
    }
}
