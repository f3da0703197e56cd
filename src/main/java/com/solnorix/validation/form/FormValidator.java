/*
 * Collects each annotation with a registered validator from the target's fields, in its class and
 * in superclasses below Object. It sorts them by their order attribute and runs them one by one.
 * The registry is filled once when the class loads, from each validator's ValidatorFor annotation.
 * A field holding a TextView is checked by its text, a CharSequence as it is, and anything else as
 * null. On failure, the message comes from the annotation's messageId, resolved through the view's
 * Context.
 */
package com.solnorix.validation.form;

import android.view.View;
import android.widget.TextView;

import com.solnorix.validation.form.annotations.ValidatorFor;
import com.solnorix.validation.form.validators.BaseValidator;
import com.solnorix.validation.form.validators.NotEmptyValidator;
import com.solnorix.validation.form.validators.NumberValueValidator;
import com.solnorix.validation.form.validators.ValueValidator;
import com.solnorix.validation.form.validators.WeekendDateValidator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks the annotated fields (text views) of a form object in the order the annotations give;
 * the first failure goes to the callback and ends the check.
 */
public final class FormValidator {

    /** Hears the first field that failed and the message for it. */
    public interface Callback {
        void onValidationFailed(View view, String message);
    }

    /**
     * Written only in the static block below, and only read after that.
     */
    private static final Map<Class<? extends Annotation>, BaseValidator<CharSequence>> VALIDATORS = new HashMap<>();

    static {
        register(new NotEmptyValidator());
        register(new ValueValidator());
        register(new NumberValueValidator());
        register(new WeekendDateValidator());
    }

    private FormValidator() {
    }

    private static void register(BaseValidator<CharSequence> validator) {
        // Each registered validator must carry ValidatorFor, or class initialisation fails. If two
        // validators name the same annotation, the later one replaces the earlier one.
        for (Class<? extends Annotation> type : validator.getClass().getAnnotation(ValidatorFor.class).value()) {
            VALIDATORS.put(type, validator);
        }
    }

    /**
     * Stands for one annotation on one field, so a field with two registered annotations gives two
     * checks.
     */
    private static final class Check {
        final Field field;
        final Annotation annotation;
        final int order;

        Check(Field field, Annotation annotation, int order) {
            this.field = field;
            this.annotation = annotation;
            this.order = order;
        }
    }

    /** True when every annotated field passes. */
    public static boolean validate(Object target, Callback callback) {
        List<Check> checks = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                for (Annotation annotation : field.getAnnotations()) {
                    if (VALIDATORS.containsKey(annotation.annotationType())) {
                        checks.add(new Check(field, annotation, orderOf(annotation)));
                    }
                }
            }
        }
        // Collections.sort is stable, so checks with equal order, such as the default 0, keep
        // discovery order, with subclass fields before superclass fields. Example: order 2 on name
        // and order 1 on age means age is checked first.
        Collections.sort(checks, new Comparator<Check>() {
            @Override
            public int compare(Check a, Check b) {
                return Integer.compare(a.order, b.order);
            }
        });
        for (Check check : checks) {
            Object value;
            try {
                // Lets private fields be read.
                check.field.setAccessible(true);
                value = check.field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            CharSequence text = value instanceof TextView ? ((TextView) value).getText()
                    : value instanceof CharSequence ? (CharSequence) value : null;
            BaseValidator<CharSequence> validator = VALIDATORS.get(check.annotation.annotationType());
            if (!validator.validate(check.annotation, text)) {
                if (callback != null) {
                    // The message needs a Context, so it is resolved only when the value is a
                    // View; otherwise the callback gets null for both the view and the message.
                    View view = value instanceof View ? (View) value : null;
                    String message = view == null ? null : view.getContext().getString(messageIdOf(check.annotation));
                    callback.onValidationFailed(view, message);
                }
                return false;
            }
        }
        return true;
    }

    private static int orderOf(Annotation annotation) {
        // Each registered annotation must declare int order() and int messageId(); a missing
        // attribute becomes an IllegalStateException.
        return (Integer) attribute(annotation, "order");
    }

    private static int messageIdOf(Annotation annotation) {
        return (Integer) attribute(annotation, "messageId");
    }

    private static Object attribute(Annotation annotation, String name) {
        try {
            Method m = annotation.annotationType().getMethod(name);
            return m.invoke(annotation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
