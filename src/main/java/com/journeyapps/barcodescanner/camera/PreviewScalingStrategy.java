package com.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

/**
 * 카메라 화면의 사이즈 계산
 */
public abstract class PreviewScalingStrategy {

    /**
     * 기준 사이즈에 대한 사이즈의 점수 계산
     * @param src 가능한 사이즈
     * @param dst 기준 사이즈
     */
    protected abstract float getScore(Size src, Size dst);


    /**
     * 카메라 프레임 영역 계산
     */
    public abstract Rect scalePreview(Size surface, Size container);
}
