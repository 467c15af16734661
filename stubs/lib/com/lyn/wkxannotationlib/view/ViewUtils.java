// Replaces com.lyn.wkxannotationlib (not served by any registry): view injection by annotations.
package com.lyn.wkxannotationlib.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	public interface Finder {
		View find(int id);
	}

	/** Sets the content view from @ContentView, then fills the fields and binds the clicks. */
	public static void inject(final Activity activity) {
		ContentView content = activity.getClass().getAnnotation(ContentView.class);
		if (content != null) {
			activity.setContentView(content.value());
		}
		inject(activity, new Finder() {
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	/** Fills the fields and binds the clicks of a fragment or a view holder, under root. */
	public static void inject(Object target, final View root) {
		inject(target, new Finder() {
			public View find(int id) {
				return root.findViewById(id);
			}
		});
	}

	private static void inject(final Object target, Finder finder) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(target, finder.find(inject.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			for (final Method method : c.getDeclaredMethods()) {
				OnClick click = method.getAnnotation(OnClick.class);
				if (click == null) {
					continue;
				}
				method.setAccessible(true);
				View.OnClickListener listener = new View.OnClickListener() {
					public void onClick(View v) {
						try {
							method.invoke(target, v);
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						} catch (InvocationTargetException e) {
							throw new RuntimeException(e.getCause());
						}
					}
				};
				for (int id : click.value()) {
					View view = finder.find(id);
					// a list or grid takes item clicks only
					if (view != null && !(view instanceof AdapterView)) {
						view.setOnClickListener(listener);
					}
				}
			}
		}
	}
}
