// Stand-in for NeoForge's ModConfigSpec: typed config values with defaults; no file, values change through set().
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    @Override
    public boolean isEmpty() { return values.isEmpty(); }

    /** Every value defined in this spec, in definition order. */
    public List<ConfigValue<?>> getValues() { return values; }

    /** Defines values; comment and translation apply to the next value defined. */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String[] comment = new String[0];
        private String translation;

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        public Builder translation(String key) {
            translation = key;
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(this, name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException(name + ": default " + defaultValue + " outside " + min + ".." + max);
            }
            return add(new IntValue(this, name, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            translation = null;
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    /** One config entry: its default until set() changes it. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final String[] comment;
        private final String translation;
        private final T defaultValue;
        private T value;

        ConfigValue(Builder builder, String name, T defaultValue) {
            List<String> p = new ArrayList<>(builder.path);
            p.add(name);
            this.path = Collections.unmodifiableList(p);
            this.comment = builder.comment;
            this.translation = builder.translation;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() { return path; }

        public String[] getComment() { return comment.clone(); }

        public String getTranslationKey() { return translation; }

        @Override
        public T get() { return value; }

        public T getDefault() { return defaultValue; }

        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue);
        }

        public boolean getAsBoolean() { return get(); }
    }

    /** An int entry; like the game's, set() stores the value as given (the range applies to the file only). */
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, int defaultValue) {
            super(builder, name, defaultValue);
        }

        public int getAsInt() { return get(); }
    }
}
