// Stand-in for Forge's ForgeConfigSpec (stubs/): its values live in a TOML file through night-config.
// load(...) is the launcher's part, as Forge's config tracker does it: where the file lacks a value,
// or holds one that fails the value's check, the default is written; each value carries its comment.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Path path) throws IOException {
        Files.createDirectories(path.getParent());
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        file.load();
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(file.get(value.path))) {
                value.reset();
            }
            file.setComment(value.path, " " + value.comment);
        }
        file.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(path, defaultValue, defaultValue.getClass()::isInstance);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path, defaultValue, validator));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return define(path, defaultValue, value -> value instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = "";
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        final String path;
        final T defaultValue;
        final Predicate<Object> validator;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        @SuppressWarnings("unchecked")
        T fromFile(Object stored) {
            return (T) stored;
        }

        Object toFile(T value) {
            return value;
        }

        /**
         * Reads the file on every call, where Forge caches the value until it is set or the config
         * reloads.
         */
        public T get() {
            return fromFile(spec.file.get(path));
        }

        public void set(T value) {
            spec.file.set(path, toFile(value));
        }

        void reset() {
            set(defaultValue);
        }

        public void save() {
            spec.file.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, Boolean.class::isInstance);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, value -> value instanceof Integer number && number >= min && number <= max);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T defaultValue) {
            super(path, defaultValue, value -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants()).anyMatch(constant -> constant.name().equals(value)));
        }

        @Override
        T fromFile(Object stored) {
            return Enum.valueOf(defaultValue.getDeclaringClass(), (String) stored);
        }

        @Override
        Object toFile(T value) {
            return value.name();
        }
    }
}
