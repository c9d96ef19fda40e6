// Stand-in for Forge's RegistryObject: a handle to a registry entry that is filled when the
// entry is registered; get() before that fails.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceLocation registryName;
    private T value;

    RegistryObject(ResourceLocation name, ResourceLocation registryName) {
        this.name = name;
        this.registryName = registryName;
    }

    /** A handle that looks the id up in the given registry. */
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        RegistryObject<U> ro = new RegistryObject<>(name, registry.getRegistryName());
        ro.updateReference();
        return ro;
    }

    /** Re-reads the value from the registry; called after the registry event. */
    @SuppressWarnings("unchecked")
    public void updateReference() {
        ForgeRegistry<?> registry = RegistryManager.get(registryName);
        if (registry != null) {
            T found = (T) registry.getValue(name);
            if (found != null) {
                value = found;
            }
        }
    }

    void set(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        // When no value is held yet, get() and isPresent() look the id up in the registry again
        // here; Forge's RegistryObject only returns what its reference updates have already filled
        // in.
        if (value == null) {
            updateReference();
        }
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() {
        return name;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public boolean isPresent() {
        if (value == null) {
            updateReference();
        }
        return value != null;
    }

    public Optional<T> getOptional() {
        return isPresent() ? Optional.of(value) : Optional.empty();
    }

    public T orElse(T other) {
        return isPresent() ? value : other;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryObject<?> other && name.equals(other.name) && registryName.equals(other.registryName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, registryName);
    }

    @Override
    public String toString() {
        return "RegistryObject[" + registryName + " / " + name + "]";
    }
}
