package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for xUtils 2 ViewUtils: fills @ViewInject fields with findViewById and binds
 * @OnClick / @OnFocusChange / @OnItemClick methods as listeners of the listed views, by
 * reflection over the handler's class and its superclasses (up to the Android and Java classes).
 * Ids with no view in the root are skipped.
 */
public final class ViewUtils {
	private ViewUtils() {
	}

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(View view) {
		inject(view, view);
	}

	public static void inject(Object handler, Activity activity) {
		inject(handler, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View root) {
		for (Class<?> type = handler.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.value());
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			for (Method method : type.getDeclaredMethods()) {
				OnClick click = method.getAnnotation(OnClick.class);
				if (click != null) {
					for (int id : click.value()) {
						View view = root.findViewById(id);
						if (view != null) {
							view.setOnClickListener(new Listener(handler, method));
						}
					}
				}
				OnFocusChange focus = method.getAnnotation(OnFocusChange.class);
				if (focus != null) {
					for (int id : focus.value()) {
						View view = root.findViewById(id);
						if (view != null) {
							view.setOnFocusChangeListener(new Listener(handler, method));
						}
					}
				}
				OnItemClick item = method.getAnnotation(OnItemClick.class);
				if (item != null) {
					for (int id : item.value()) {
						View view = root.findViewById(id);
						if (view instanceof AdapterView) {
							((AdapterView<?>) view).setOnItemClickListener(new Listener(handler, method));
						}
					}
				}
			}
		}
	}

	private static boolean isFramework(Class<?> type) {
		String name = type.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
	}

	/** Calls the annotated method with the listener's arguments. */
	private static final class Listener implements View.OnClickListener, View.OnFocusChangeListener,
			AdapterView.OnItemClickListener {
		private final Object handler;
		private final Method method;

		Listener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
			method.setAccessible(true);
		}

		private void call(Object... args) {
			try {
				method.invoke(handler, args);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			}
		}

		@Override
		public void onClick(View v) {
			call(v);
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			call(v, hasFocus);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			call(parent, view, position, id);
		}
	}
}
