package LorlaTro.tools.collision;

import LorlaTro.tools.SuperMath;

/**
 * Affine 2D transformations (only supports translation, scaling and rotating).
 * 
 * Fixed point version.
 *
 */
public class Transform2D {
	/**
	 * Static temp transformations, used by translation, rotation, and scaling.
	 */
	private final static Transform2D sTempTrans = new Transform2D();

	/**
	 * Static temp buffer used by prepend.
	 */
	private final static int[] sTempBuffer = new int[6];

	/**
	 * Generates a translation transform.
	 * 
	 * WARNING: the transform is a temporary, statically allocated object, to avoid
	 * object churn. You can use it temporarily, but do not store pointers to it.
	 * 
	 * @param dx translation in x
	 * @param dy translation in y
	 * @return temporary, statically allocated Transform2D
	 */
	public static final Transform2D translation(int dx, int dy) {
		// The shared temporary is reset first so a previous rotation or scale does not leak into
		// this translation.
		sTempTrans.reset();
		sTempTrans.matrix[2] = dx;
		sTempTrans.matrix[5] = dy;
		return sTempTrans;
	}

	/**
	 * Generates a rotation transform.
	 * 
	 * WARNING: the transform is a temporary, statically allocated object, to avoid
	 * object churn. You can use it temporarily, but do not store pointers to it.
	 * 
	 * @param theta rotation angle
	 * @return temporary, statically allocated Transform2D
	 */
	public static final Transform2D rotation(int theta) {
		sTempTrans.reset();

		// scale the thousandths returned by SuperMath to the 2880 fixed point unit
   	    int sin_theta = ((int)SuperMath.sinTimesThousand(theta)) * 2880 / 1000;
		int cos_theta = ((int)SuperMath.cosTimesThousand(theta)) * 2880 / 1000;

		// Standard rotation matrix in 2880 units; for theta giving sin 1000 thousandths, sin_theta
		// becomes 2880, i.e. 1.0.
		sTempTrans.matrix[0] = cos_theta;
		sTempTrans.matrix[1] = -sin_theta;
		sTempTrans.matrix[3] = sin_theta;
		sTempTrans.matrix[4] = cos_theta;

		return sTempTrans;
	}

	/**
	 * Generates a scaling transform.
	 * 
	 * WARNING: the transform is a temporary, statically allocated object, to avoid
	 * object churn. You can use it temporarily, but do not store pointers to it.
	 * 
	 * @param ex x-axis scale ratio (scaled size / non-scaled size)
	 * @param ey y-axis scale ratio
	 * @return temporary, statically allocated Transform2D
	 */
	public static final Transform2D scaling(int ex, int ey) {
		sTempTrans.reset();
		// Scale factors are in 2880 units, so 2880 keeps size and 5760 doubles it.
		sTempTrans.matrix[0] = ex;
		sTempTrans.matrix[4] = ey;

		return sTempTrans;
	}

	/**
	 * Transform Matrix:
	 * (0, 1, 2)
	 * (3, 4, 5) (last row not stored)
	 */
	private int matrix[];

	/**
	 * Valid only while hashDirty is false; every method that writes matrix must set hashDirty.
	 */
	private int cachedHash;
	private boolean hashDirty;

	public Transform2D() {
		matrix = new int[6];
		hashDirty = true;
		reset();
	}

	public void reset() {
		// Identity in 2880 fixed point: 2880 stands for 1.0 on the diagonal.
		matrix[0] = 2880;
		matrix[1] = 0;
		matrix[2] = 0;
		matrix[3] = 0;
		matrix[4] = 2880;
		matrix[5] = 0;
		hashDirty = true;
	}

	/**
	 * Prepends given transform into this transform (i.e. new = this * other,
	 * so other is applied first).
	 * 
	 * @param other the transform to prepend
	 */
	public void prepend(Transform2D other) {
		int[] mine = matrix;
		int[] theirs = other.matrix;
		int[] result = sTempBuffer;

		// Each product is widened to long before dividing by 2880, so two 2880-unit values
		// multiply without int overflow; example 5760 * 2880 / 2880 = 5760.
		result[0] = (int)(((long)theirs[0]) * mine[0] / 2880 + ((long)theirs[3]) * mine[1] / 2880);
		result[1] = (int)(((long)theirs[1]) * mine[0] / 2880 + ((long)theirs[4]) * mine[1] / 2880);
		// Translation terms are rotated and scaled by this transform, then this transform's own
		// offset is added unscaled.
		result[2] = (int)(((long)theirs[2]) * mine[0] / 2880 + ((long)theirs[5]) * mine[1] / 2880 + mine[2]);
		result[3] = (int)(((long)theirs[0]) * mine[3] / 2880 + ((long)theirs[3]) * mine[4] / 2880);
		result[4] = (int)(((long)theirs[1]) * mine[3] / 2880 + ((long)theirs[4]) * mine[4] / 2880);
		result[5] = (int)(((long)theirs[2]) * mine[3] / 2880 + ((long)theirs[5]) * mine[4] / 2880 + mine[5]);

		// Results go to a shared buffer first because mine is read by every row; writing in place
		// would corrupt later rows. The static buffer makes this method unsafe to call from two
		// threads at once.
		System.arraycopy(result, 0, mine, 0, 6);

		hashDirty = true;
	}

	/**
	 * Transforms a given 2D point.
	 * 
	 * @param vertex point to transform, result is stored here.
	 */
	public void transform(Point vertex) {
		// Translation is added without division while the dot product is not divided by 2880 here,
		// so the scaling of the result depends on Point.dot.
		int x = vertex.dot(matrix[0], matrix[1]) + matrix[2];
		int y = vertex.dot(matrix[3], matrix[4]) + matrix[5];

		vertex.X = x;
		vertex.Y = y;
	}

	/**
	 * Transforms an array of vertices.
	 * WARNING! Changes original array (result is stored in it)
	 * 
	 * @param vertices array of points to transform.
	 */
	public void transform(Point[] vertices) {
		int len = vertices.length;
		for (int i = 0; i < len; ++i) {
			transform(vertices[i]);
		}
	}// end of transform() ~
	
	@Override
	public int hashCode() {
		// The hash is recomputed only after a change, chaining all six entries in fixed order.
		if (hashDirty) {
			// FNV1-a
			cachedHash = SuperMath.FNV1a(matrix[0]);
			cachedHash = SuperMath.FNV1a(cachedHash, matrix[1]);
			cachedHash = SuperMath.FNV1a(cachedHash, matrix[2]);
			cachedHash = SuperMath.FNV1a(cachedHash, matrix[3]);
			cachedHash = SuperMath.FNV1a(cachedHash, matrix[4]);
			cachedHash = SuperMath.FNV1a(cachedHash, matrix[5]);

			hashDirty = false;
		}
		return cachedHash;
	}

}// end of Transform2D class ~
