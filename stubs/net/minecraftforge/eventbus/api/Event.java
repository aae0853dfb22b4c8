// Stand-in for Forge's Event: something posted on a bus, which listeners may cancel where it allows.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCancelable() { return false; }
    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be cancelled");
        canceled = cancel;
    }
}
