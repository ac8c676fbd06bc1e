package com.privitor.sign.bean;

import com.privitor.sign.bean.base.BaseSaveModel;

/**
 * The advert control answer, kept in preferences; no screen reads its content.
 */
public class AdvertControlModel extends BaseSaveModel<AdvertControlModel> {
}
