/*
 * Builds avatar drawables and a seven-color palette from the brand secondary color. The
 * constructor does all the color work once: it turns resource colors into hex strings, darkens the
 * base until it contrasts with the inverted color, and then adds lighter and darker shades around
 * it. getAvatar looks up images by id and falls back to the default avatar. createInitialAvatar
 * tints a mask with a custom color for that id.
 */
package app.avatar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.salesforce.android.chat.ui.R;

import app.color.ColorMath;
import app.checkout.util.CheckoutUtils;
import app.resources.ResourceUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache of agent avatars and the colors used for them.
 */
public class AvatarCache
{
	public final Context           context;
	public       Drawable          defaultAvatar;
	public       List<String>      colorPalette;

	public Map<String, Drawable> avatars     = new HashMap<>();
	public Map<String, String>   colorCodes  = new HashMap<>();
	/**
	 * Per-id color strings read by createInitialAvatar; each must be a format Color.parseColor
	 * accepts, or it throws IllegalArgumentException.
	 */
	public Map<String, String>   customColors = new HashMap<>();

	@SuppressLint("ResourceType")
	public AvatarCache(Context context)
	{
		this.context = context;
		defaultAvatar = ResourceUtils.getDrawable(context, R.drawable.salesforce_agent_avatar);
		final int value = context.getResources().getColor(R.color.salesforce_brand_secondary);
		final int valueAlt = context.getResources().getColor(R.color.salesforce_brand_secondary_inverted);
		final ColorMath cm = new ColorMath();
		// Dropping the first two hex digits removes the alpha byte of an opaque color, which
		// leaves a "#RRGGBB" string for ColorMath.
		String baseColor = AppUtils.newBuilderWith("#").append(Integer.toHexString(value).substring(2)).toString();
		String secondAltColor = AppUtils.newBuilderWith("#").append(Integer.toHexString(valueAlt).substring(2)).toString();
		if (cm.luminance(baseColor) > 0.183)
		{
			// darken the base color until it contrasts enough with the inverted color
			List<Integer> components = cm.toComponents(baseColor);
			final Double contrastAltLum = cm.luminance(secondAltColor);
			final int maxSteps = 10;
			int step = 0;
			// The step counter caps darkening at ten shades of -0.1 even if a contrast of 4.5 is
			// never reached.
			while (cm.contrast(contrastAltLum, cm.luminance(baseColor)) < 4.5 && step++ < maxSteps)
			{
				baseColor = cm.shade(components, -0.1);
				components = cm.toComponents(baseColor);
			}
		}
		colorPalette = new ArrayList<>();
		colorPalette.add(baseColor);
		String darkerColor = cm.shade(cm.toComponents(baseColor), -0.1);
		String lighterColor = cm.shade(cm.toComponents(baseColor), 0.1);
		double darkLum = cm.luminance(darkerColor);
		double lightLum = cm.luminance(lighterColor);
		// Light shades go in at index 1 and dark shades go at the end, so the base color stays
		// first. The size check on the lighter branch stops an iteration that already added a dark
		// shade from going past seven. When neither shade qualifies, the same darkerColor is
		// appended until the list is full.
		while (colorPalette.size() < 7)
		{
			if (darkLum > 0 || lightLum < 0.183)
			{
				if (darkLum > 0)
				{
					colorPalette.add(darkerColor);
					darkerColor = cm.shade(cm.toComponents(darkerColor), -0.1);
					darkLum = cm.luminance(darkerColor);
				}
				if (lightLum < 0.183 && colorPalette.size() <= 6)
				{
					colorPalette.add(1, lighterColor);
					lighterColor = cm.shade(cm.toComponents(lighterColor), 0.1);
					lightLum = cm.luminance(lighterColor);
				}
			}
			else
			{
				colorPalette.add(darkerColor);
			}
		}
		// If both shades always qualify, the list is [B,L3,L2,L1,D1,D2,D3]. The two swaps turn it
		// into [B,D3,L2,D2,D1,L1,L3], which spreads dark and light shades through the palette.
		java.util.Collections.swap(colorPalette, 1, 6);
		java.util.Collections.swap(colorPalette, 3, 5);
	}

	public Drawable getAvatar(String salesforceId)
	{
		if (salesforceId == null)
		{
			// no Id found so return the default avatar
			return defaultAvatar;
		}

		Drawable avatar = this.avatars.get(salesforceId);
		// A 15-character id is retried in the form convertSalesforceId returns. An 18-character id
		// is retried by its first 15 characters. Ids of any other length get no retry.
		if (avatar == null && salesforceId.length() == 15)
		{
			// retry with the converted id
			avatar = this.avatars.get(CheckoutUtils.convertSalesforceId(salesforceId));
		}
		else if (avatar == null && salesforceId.length() == 18)
		{
			// retry with the 15 character form of the id
			Map<String, Drawable> avatars = this.avatars;
			if (salesforceId.length() != 15)
			{
				if (salesforceId.length() != 18)
				{
					throw new IllegalArgumentException("salesforceId must be 18 characters in length to be converted to 15 characters.");
				}
				salesforceId = salesforceId.substring(0, 15);
			}
			avatar = avatars.get(salesforceId);
		}
		if (avatar == null)
		{
			// no image found so return the default avatar
			return defaultAvatar;
		}
		return avatar;
	}

	public String getColorCode(String key)
	{
		return colorCodes.get(key);
	}

	public Drawable createInitialAvatar(String id)
	{
		final Drawable maskDrawable = ResourceUtils.getDrawable(context, R.drawable.agent_initial_avatar);
		if (maskDrawable == null)
		{
			return null;
		}
		// Without a custom color the brand secondary color is used, and MULTIPLY tints the mask's
		// pixels with it.
		final int color = customColors.containsKey(id) ? Color.parseColor(customColors.get(id)) : context.getResources().getColor(R.color.salesforce_brand_secondary);
		maskDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		return maskDrawable;
	}

}
