// Stand-in for Forge's InterModEnqueueEvent: the stage where mods send inter-mod messages.
package net.minecraftforge.fml.event.lifecycle;

public class InterModEnqueueEvent extends ParallelDispatchEvent {
    public InterModEnqueueEvent() {
    }
}
