package com.zalroria.cranepark.entity;

import com.zalroria.cranepark.bean.AppUpdateBean;

/**
 * The latest published version (the app_version reply): version_code is compared with the
 * installed one, and the other fields name the download, as in AppUpdateBean.
 */
public class VersionEntity extends AppUpdateBean {
}
