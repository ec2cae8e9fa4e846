/*
 * Registers the two voice services in ARouter's provider index under the fully qualified names of
 * their interfaces. A lookup by interface type then finds the engine or the recorder
 * implementation, with the path and the "voice" group from ARouter$$Group$$voice.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.voice.impl.VoiceEngineServiceImpl;
import com.dradenor.voice.impl.VoiceRecordServiceImpl;

import java.util.Map;

/** The voice services under their interface names, so a lookup by type (ServiceLocator's, through the router) finds them. */
public class ARouter$$Providers$$lib_voice_evaluate implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each key is an interface name, not a path, so both entries can share the "voice" group.
    providers.put("com.baidu.homework.voice.api.IVoiceEngineService", RouteMeta.build(RouteType.PROVIDER, VoiceEngineServiceImpl.class, "/voice/voiceIVoiceEngineService", "voice", null, -1, -2147483648));
    providers.put("com.baidu.homework.voice.api.IVoiceRecordService", RouteMeta.build(RouteType.PROVIDER, VoiceRecordServiceImpl.class, "/voice/voiceIVoiceRecordService", "voice", null, -1, -2147483648));
  }
}
