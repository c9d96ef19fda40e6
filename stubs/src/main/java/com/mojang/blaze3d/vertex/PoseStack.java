// Stand-in for Mojang's PoseStack: a stack of position/normal matrices on joml.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** translate(double, double, double) */
    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    /** translate(float, float, float) */
    public void m_252880_(float x, float y, float z) {
        poses.getLast().pose.translate(x, y, z);
    }

    /** scale(x, y, z): the normal matrix takes the inverse scale, kept at unit size. */
    public void m_85841_(float x, float y, float z) {
        Pose pose = poses.getLast();
        pose.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) pose.normal.scale(-1.0F);
            return;
        }
        float ix = x == 0 ? 0 : 1.0F / x;
        float iy = y == 0 ? 0 : 1.0F / y;
        float iz = z == 0 ? 0 : 1.0F / z;
        float cbrt = (float) Math.cbrt(Math.abs(ix * iy * iz));
        pose.normal.scale(cbrt == 0 ? ix : ix / cbrt, cbrt == 0 ? iy : iy / cbrt, cbrt == 0 ? iz : iz / cbrt);
    }

    /** mulPose(Quaternionf) */
    public void m_252781_(Quaternionf rotation) {
        Pose pose = poses.getLast();
        pose.pose.rotate(rotation);
        pose.normal.rotate(rotation);
    }

    /** pushPose() */
    public void m_85836_() {
        Pose last = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
    }

    /** popPose() */
    public void m_85849_() {
        if (poses.size() <= 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        poses.removeLast();
    }

    /** last() */
    public Pose m_85850_() {
        return poses.getLast();
    }

    /** clear(): true when only the base pose is left. */
    public boolean m_85851_() {
        return poses.size() == 1;
    }

    /** Number of poses on the stack (1 when balanced). */
    public int depth() {
        return poses.size();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose() */
        public Matrix4f m_252922_() {
            return pose;
        }

        /** normal() */
        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
