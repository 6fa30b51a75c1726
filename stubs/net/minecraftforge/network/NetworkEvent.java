// Stand-in for Forge's NetworkEvent (stubs/): the receiving side runs the enqueued work on its (this) thread.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public void enqueueWork(Runnable work) {
            work.run();
        }
    }
}
