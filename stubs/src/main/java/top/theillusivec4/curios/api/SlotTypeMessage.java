// Stand-in for Curios' SlotTypeMessage: an inter-mod message asking for a curio slot type.
package top.theillusivec4.curios.api;

import net.minecraft.resources.ResourceLocation;

public final class SlotTypeMessage {
    public static final String REGISTER_TYPE = "register_type";
    public static final String MODIFY_TYPE = "modify_type";

    private final String identifier;
    private final Integer priority;
    private final int size;
    private final boolean cosmetic;
    private final boolean visible;
    private final ResourceLocation icon;

    private SlotTypeMessage(Builder builder) {
        this.identifier = builder.identifier;
        this.priority = builder.priority;
        this.size = builder.size;
        this.cosmetic = builder.cosmetic;
        this.visible = builder.visible;
        this.icon = builder.icon;
    }

    public String getIdentifier() {
        return identifier;
    }

    /** The ordering priority, or null when the sender did not give one. */
    public Integer getPriority() {
        return priority;
    }

    public int getSize() {
        return size;
    }

    public boolean hasCosmetic() {
        return cosmetic;
    }

    public boolean isVisible() {
        return visible;
    }

    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "SlotType[" + identifier + " size=" + size + " priority=" + priority + "]";
    }

    public static class Builder {
        private final String identifier;
        private Integer priority;
        private int size = 1;
        private boolean cosmetic;
        private boolean visible = true;
        private ResourceLocation icon;

        public Builder(String identifier) {
            this.identifier = identifier;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder icon(ResourceLocation icon) {
            this.icon = icon;
            return this;
        }

        public Builder cosmetic() {
            this.cosmetic = true;
            return this;
        }

        public Builder hide() {
            this.visible = false;
            return this;
        }

        public SlotTypeMessage build() {
            return new SlotTypeMessage(this);
        }
    }
}
