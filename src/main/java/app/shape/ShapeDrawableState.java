/*
 * Shareable drawing state for ShapeDrawable: the shape appearance model, elevation overlay
 * provider and elevation, color lists, tint mode, scale, offsets, alpha, paint style and optional
 * bounds. newDrawable builds a ShapeDrawable from this state, and the copy constructor makes a
 * copy whose bounds are independent of the source.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Px;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.ShapeAppearanceModel;

@SuppressWarnings("unused")
public class ShapeDrawableState extends Drawable.ConstantState {

	public ShapeAppearanceModel shapeAppearance;
	public ElevationOverlayProvider textModel;
	public float elevation;

	public ShapeDrawableState(@NonNull ShapeAppearanceModel shadowRadius) {
		this.shapeAppearance = shadowRadius;
		this.textModel = null;
	}

	/**
	 * Color lists, models and other objects are shared by reference; only bounds gets a new Rect,
	 * so moving one copy's bounds leaves the source unchanged.
	 */
	public ShapeDrawableState(@NonNull ShapeDrawableState state) {
		shapeAppearance = state.shapeAppearance;
		textModel = state.textModel;
		elevation = state.elevation;
		fillColors = state.fillColors;
		strokeColors = state.strokeColors;
		tintMode = state.tintMode;
		textColors = state.textColors;
		alpha = state.alpha;
		scaleX = state.scaleX;
		strokeMode = state.strokeMode;
		scaleY = state.scaleY;
		offsetX = state.offsetX;
		offsetY = state.offsetY;
		fillMode = state.fillMode;
		paintStyle = state.paintStyle;
		if (state.bounds != null) {
			bounds = new Rect(state.bounds);
		}
	}

	public ColorStateList fillColors = null;
	public ColorStateList strokeColors = null;
	public ColorStateList textColors = null;

	public Rect bounds = null;

	public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public float scaleX = 1F;
	public float scaleY = 1F;

	/**
	 * 0xFF is 255, fully opaque.
	 */
	public int alpha = 0xFF;

	public float offsetX = 0F;
	public float offsetY = 0F;

	@Px
	public int fillMode = 0;
	@Px
	public int strokeMode = 0;

	@NonNull
	public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

	@Override
	public final int getChangingConfigurations() {
		// Zero reports no configuration changes that this state depends on.
		return 0;
	}

	@Override
	public @NonNull Drawable newDrawable() {
		final ShapeDrawable drawable;
		drawable = new ShapeDrawable(this);
		// Each drawable made here is flagged mutated from the start.
		drawable.mutated = true;
		return drawable;
	}

}
