/*
 * Builds the outline Path of a Material shape from a ShapeAppearanceModel and a bounding
 * rectangle. buildPath first asks each corner treatment for its geometry and places it with a
 * rotate-then-translate matrix at its rectangle corner, then walks the corners in order, joining
 * each to the next with a straight edge whose transform starts where that corner ends. When a
 * wrapper around a ShapeRecorder is passed, copies of each corner and edge operation list with its
 * matrix are stored for shadow drawing. Scratch paths, matrices and arrays are reused across
 * calls, so one instance must not build two paths at once.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.adapter.ObjectWrapper;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathBuilder {
    /**
     * Index 0 to 3 means top-right, bottom-right, bottom-left, top-left, as chosen in buildPath;
     * each entry is refilled on every call.
     */
    public final ShapePath[] cornerPaths;
    /**
     * Maps each corner from its local frame to the view: rotate by the corner's angle, then
     * translate to the rectangle corner, since preRotate applies before the translate.
     */
    public final Matrix[] cornerTransforms;
    /**
     * Same rotation as the matching corner, but translated to that corner's mapped end point, so
     * the edge starts exactly where the corner ends.
     */
    public final Matrix[] edgeTransforms;
    /**
     * Set to true in the constructor, so buildPath runs the corner-overlap test on every edge.
     */
    public final boolean edgeIntersectionCheckEnabled;

    public final PointF pointF;
    public final Path overlappedEdgePath;
    public final Path boundsPath;
    public final ShapePath edgeShapePath;

    /**
     * Two-element scratch buffers for Matrix.mapPoints, overwritten many times in each buildPath
     * call.
     */
    public final float[] pointArray;
    public final float[] otherPointArray;

    public final Path edgePath;
    public final Path cornerPath;

    public ShapePathBuilder() {
        this.edgeIntersectionCheckEnabled = true;
        this.pointF = new PointF();
        this.overlappedEdgePath = new Path();
        this.boundsPath = new Path();
        this.edgeShapePath = new ShapePath();
        this.pointArray = new float[2];
        this.otherPointArray = new float[2];
        this.edgePath = new Path();
        this.cornerPath = new Path();
        this.cornerPaths = new ShapePath[4];
        this.cornerTransforms = new Matrix[4];
        this.edgeTransforms = new Matrix[4];
        // Pre-allocate one path and two matrices per corner so buildPath can reuse them instead of
        // allocating.
        for (int count = 0; count < 4; count++) {
            this.cornerPaths[count] = new ShapePath();
            this.cornerTransforms[count] = new Matrix();
            this.edgeTransforms[count] = new Matrix();
        }
    }

    /**
     * Maps the given corner's path into cornerPath and intersects it into path in place, so the
     * caller's path comes back altered to the overlap.
     */
    public final boolean overlapsCorner(Path path, int edge) {
        this.cornerPath.reset();
        this.cornerPaths[edge].applyToPath(this.cornerTransforms[edge], this.cornerPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        this.cornerPath.computeBounds(bounds, true);
        path.op(this.cornerPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        // Because && binds tighter than ||, any non-empty overlap counts; e.g. a 0.5 by 3 sliver
        // returns true.
        return !bounds.isEmpty() || bounds.width() > 1.0f && bounds.height() > 1.0f;
    }

    public final void buildPath(ShapeAppearanceModel shapeState, float alpha, RectF drawableBounds, ObjectWrapper shadow, Path outPath) {
        // rewind keeps the paths' internal storage for reuse; shadow may be null, in which case
        // nothing is recorded.
        outPath.rewind();
        this.overlappedEdgePath.rewind();
        this.boundsPath.rewind();
        // The plain rectangle, subtracted from edges that cross a corner.
        this.boundsPath.addRect(drawableBounds, Path.Direction.CW);

        for (int i = 0; i < 4; ++i) {
            // Anything other than 1, 2 or 3 falls through to the top-right corner.
            CornerSize cornerSize = (i == 1) ? shapeState.getBottomRightCornerSize() : ((i == 2) ? shapeState.getBottomLeftCornerSize() : ((i == 3) ? shapeState.getTopLeftCornerSize() : shapeState.getTopRightCornerSize()));
            CornerTreatment cornerTreatment = (i == 1) ? shapeState.getBottomRightCorner() : ((i == 2) ? shapeState.getBottomLeftCorner() : ((i == 3) ? shapeState.getTopLeftCorner() : shapeState.getTopRightCorner()));
            // getClass() throws NullPointerException here if the model has no treatment for this
            // corner.
            cornerTreatment.getClass();
            // Fills cornerPaths[i] in the corner's local frame with a 90-degree angle, passing
            // alpha through and resolving the size against the bounds.
            cornerTreatment.getCornerPath(this.cornerPaths[i], 90.0f, alpha, cornerSize.getCornerSize(drawableBounds));
            // i=0 gives 90, 1 gives 180, 2 gives 270, and 3 gives 0 because (3+1)%4 is 0.
            float angle = (float) ((i + 1) % 4 * 90);
            this.cornerTransforms[i].reset();
            // Defaults to top-right for i=0; the branches below override it for the other three
            // corners.
            this.pointF.set(drawableBounds.right, drawableBounds.top);
            if (i == 1) {
                this.pointF.set(drawableBounds.right, drawableBounds.bottom);
            } else if (i == 2) {
                this.pointF.set(drawableBounds.left, drawableBounds.bottom);
            } else if (i == 3) {
                this.pointF.set(drawableBounds.left, drawableBounds.top);
            }
            this.cornerTransforms[i].setTranslate(this.pointF.x, this.pointF.y);
            this.cornerTransforms[i].preRotate(angle);
            this.otherPointArray[0] = this.cornerPaths[i].endX;
            this.otherPointArray[1] = this.cornerPaths[i].endY;
            // The corner's end point in view space becomes the origin of the edge that follows it.
            this.cornerTransforms[i].mapPoints(this.otherPointArray);
            this.edgeTransforms[i].reset();
            this.edgeTransforms[i].setTranslate(this.otherPointArray[0], this.otherPointArray[1]);
            this.edgeTransforms[i].preRotate(angle);
        }

        float edgeLength;
        int next;
        // Runs only after every corner transform exists, because edge index reaches to corner
        // next.
        for (int index = 0; index < 4; ++index) {
            this.pointArray[0] = 0.0f;
            // The corner's local start (0, startY) is mapped to find where its outline begins.
            this.pointArray[1] = this.cornerPaths[index].startY;
            this.cornerTransforms[index].mapPoints(this.pointArray);
            // Only the first corner starts a contour; later ones are joined from the previous
            // edge's end by a straight line.
            if (index == 0) {
                outPath.moveTo(this.pointArray[0], this.pointArray[1]);
            } else {
                outPath.lineTo(this.pointArray[0], this.pointArray[1]);
            }

            this.cornerPaths[index].applyToPath(this.cornerTransforms[index], outPath);
            // Snapshots this corner's operations and matrix; the copies keep later reuse of
            // cornerPaths and cornerTransforms from changing what the recorder holds.
            if (shadow != null) {
                ShapePath cornerShape = this.cornerPaths[index];
                Matrix cornerTransform = this.cornerTransforms[index];
                ShapeRecorder recorder = (ShapeRecorder) shadow.original;
                BitSet flags = recorder.flags;
                cornerShape.getClass();
                // Bits 0 to 3 of flags belong to corners and 4 to 7 to edges; this clears the
                // corner's bit.
                flags.set(index, false);
                cornerShape.appendOperations(cornerShape.endShadowAngle);
                Matrix matrixCopy = new Matrix(cornerTransform);
                ArrayList operations = new ArrayList(cornerShape.operations);
                UninitializedValue value = new UninitializedValue(operations, matrixCopy);
                recorder.corners[index] = value;
            }

            // Wraps so the last corner, index 3, links back to corner 0.
            next = (index + 1) % 4;
            this.pointArray[0] = this.cornerPaths[index].endX;
            this.pointArray[1] = this.cornerPaths[index].endY;
            this.cornerTransforms[index].mapPoints(this.pointArray);
            this.otherPointArray[0] = 0.0f;
            this.otherPointArray[1] = this.cornerPaths[next].startY;
            this.cornerTransforms[next].mapPoints(this.otherPointArray);
            // Straight distance from this corner's end to the next corner's start, shortened by
            // 0.001 and clamped at zero; e.g. ends 10 apart give 9.999, touching ends give 0.
            edgeLength = Math.max((float) Math.hypot(this.pointArray[0] - this.otherPointArray[0], this.pointArray[1] - this.otherPointArray[1]) - 0.001f, 0.0f);
            this.pointArray[0] = this.cornerPaths[index].endX;
            this.pointArray[1] = this.cornerPaths[index].endY;
            this.cornerTransforms[index].mapPoints(this.pointArray);
            if ((index != 1) && (index != 3)) {
                Math.abs(drawableBounds.centerY() - this.pointArray[1]);
            } else {
                Math.abs(drawableBounds.centerX() - this.pointArray[0]);
            }

            ShapePath edgeShape = this.edgeShapePath;
            // The edge is drawn in its own frame as a line along x from the origin and then placed
            // by edgeTransforms[index].
            edgeShape.reset(0.0f, 0.0f, 270.0f, 0.0f);
            ((index == 1) ? shapeState.getBottomEdge() : ((index == 2) ? shapeState.getLeftEdge() : ((index == 3) ? shapeState.getTopEdge() : shapeState.getRightEdge()))).getClass();
            edgeShape.lineTo(edgeLength, 0.0f);
            Path edge = this.edgePath;
            edge.reset();
            edgeShape.applyToPath(this.edgeTransforms[index], edge);
            // Edges that cross a corner are collected separately and merged into the outline at the end.
            if (this.edgeIntersectionCheckEnabled && (this.overlapsCorner(edge, index) || this.overlapsCorner(edge, next))) {
                edge.op(edge, this.boundsPath, Path.Op.DIFFERENCE);
                // An overlapping edge is drawn as its own contour in overlappedEdgePath, starting
                // at its mapped start point, instead of continuing outPath.
                this.pointArray[0] = 0.0f;
                this.pointArray[1] = edgeShape.startY;
                this.edgeTransforms[index].mapPoints(this.pointArray);
                this.overlappedEdgePath.moveTo(this.pointArray[0], this.pointArray[1]);
                edgeShape.applyToPath(this.edgeTransforms[index], this.overlappedEdgePath);
            } else {
                // Edges clear of both corners continue the main contour directly.
                edgeShape.applyToPath(this.edgeTransforms[index], outPath);
            }

            if (shadow != null) {
                Matrix edgeTransform = this.edgeTransforms[index];
                ShapeRecorder recorder = (ShapeRecorder) shadow.original;
                // Edge bits sit four above the corner bits, so edge 2 clears bit 6.
                recorder.flags.set(index + 4, false);
                edgeShape.appendOperations(edgeShape.endShadowAngle);
                Matrix matrix = new Matrix(edgeTransform);
                ArrayList arrayList = new ArrayList(edgeShape.operations);
                UninitializedValue value = new UninitializedValue(arrayList, matrix);
                recorder.edges[index] = value;
            }
        }

        // Both contours are closed, and the overlapping edges are merged in only when any were
        // collected, sparing a Path.op call otherwise.
        outPath.close();
        this.overlappedEdgePath.close();
        if (!this.overlappedEdgePath.isEmpty()) {
            outPath.op(this.overlappedEdgePath, Path.Op.UNION);
        }
    }
}
