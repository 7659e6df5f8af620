/*
 * Reads a named config file through FileStore, and falls back to the same name under the
 * .SystemConfig directory through ConfigFileHelper when that throws or returns blank text.
 */
package app.storage;

import java.io.File;

import app.text.StringUtils;

/**
 * 系统配置信息读取类
 *
 */
public final class SystemConfigReader {

	public static String readConfig(String fileName) {
		String result = "";
		try {
			result = FileStore.read(fileName);
		} catch (Throwable e) {
		}
		if (StringUtils.isBlank(result)) {
			result = ConfigFileHelper.read(".SystemConfig" + File.separator + fileName);
		}
		return result;
	}
}
