package com.ixvonor.gushenjy.widget.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ixvonor.gushenjy.entity.City;
import com.ixvonor.gushenjy.entity.County;
import com.ixvonor.gushenjy.entity.Province;

import java.util.List;

/**
 * Picks a province, a city and a county (or a year, month and day) from three wheels; the county
 * is null when the city has none.
 */
public class CityPickerDialog extends Dialog {

	public interface onCityPickedListener {
		void onPicked(Province selectProvince, City selectCity, County selectCounty);
	}

	private final List<Province> provinces;
	private final NumberPicker provincePicker;
	private final NumberPicker cityPicker;
	private final NumberPicker countyPicker;

	public CityPickerDialog(Context context, List<Province> provinces, Province province, City city, County county,
			final onCityPickedListener listener) {
		super(context);
		this.provinces = provinces;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout wheels = new LinearLayout(context);
		provincePicker = wheel(context, wheels);
		cityPicker = wheel(context, wheels);
		countyPicker = wheel(context, wheels);
		root.addView(wheels);
		Button ok = new Button(context);
		ok.setText("确定");
		root.addView(ok);
		setContentView(root);

		String[] names = new String[provinces.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = provinces.get(i).getAreaName();
		}
		show(provincePicker, names, Math.max(0, provinces.indexOf(province)));
		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showCities(0);
			}
		});
		cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showCounties(0);
			}
		});
		showCities(Math.max(0, province().getCities().indexOf(city)));
		if (county != null && county() != null) {
			countyPicker.setValue(Math.max(0, city().getCounties().indexOf(county)));
		}
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				listener.onPicked(province(), city(), county());
			}
		});
	}

	private static NumberPicker wheel(Context context, LinearLayout parent) {
		NumberPicker picker = new NumberPicker(context);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private static void show(NumberPicker picker, String[] names, int value) {
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(Math.max(0, names.length - 1));
		picker.setDisplayedValues(names.length == 0 ? new String[] { "" } : names);
		picker.setValue(value);
	}

	private void showCities(int value) {
		List<City> cities = province().getCities();
		String[] names = new String[cities == null ? 0 : cities.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = cities.get(i).getAreaName();
		}
		show(cityPicker, names, value);
		showCounties(0);
	}

	private void showCounties(int value) {
		City city = city();
		List<County> counties = city == null ? null : city.getCounties();
		String[] names = new String[counties == null ? 0 : counties.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = counties.get(i).getAreaName();
		}
		show(countyPicker, names, value);
	}

	private Province province() {
		return provinces.get(provincePicker.getValue());
	}

	private City city() {
		List<City> cities = province().getCities();
		return cities == null || cities.isEmpty() ? null : cities.get(cityPicker.getValue());
	}

	private County county() {
		City city = city();
		List<County> counties = city == null ? null : city.getCounties();
		return counties == null || counties.isEmpty() ? null : counties.get(countyPicker.getValue());
	}
}
