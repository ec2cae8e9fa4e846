/*
 * Copies the "course_id" intent extra into ExpressActivity.courseId when ARouter injects the
 * target, keeping the field's current value if the extra is absent, after looking up a
 * SerializationService from ARouter.
 */
package com.baidu.homework.activity.live.lesson.detail.express;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExpressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExpressActivity substitute = (ExpressActivity)target;
    substitute.courseId = substitute.getIntent().getIntExtra("course_id", substitute.courseId);
  }
}
