/*
 * Keeps one static, lazily created list of PinLifeCycle components shared by all callers. register
 * adds each component once, execute sorts them by descending priority and calls onCreate in that
 * order, and unregister or clear call onTerminate before removing.
 */
package indi.liyi.bullet.utils.util.pinlifecycle;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * @desc 生命周期管理器，构建 PinLifeCycle 组件的生命周期
 */
public class PinLifeCycleManager {
  // 组件列表
  private static ArrayList<PinLifeCycle> sPinLifeCycleList;

  /**
   * @desc 注册组件
   *
   * @param lifeCycle  生命周期能力组件实例
   * @param <T> 组件的类型
   */
  public static <T extends PinLifeCycle> void register(@NonNull T lifeCycle) {
    // The list exists only after the first register, so the other methods do nothing before then.
    if (sPinLifeCycleList == null) {
      sPinLifeCycleList = new ArrayList<>();
    }

    // contains compares by equals, so an equal instance is never added twice.
    if (!sPinLifeCycleList.contains(lifeCycle)) {
      sPinLifeCycleList.add(lifeCycle);
    }
  }

  /**
   * @desc 执行生命周期组件的初始化方法，该方法通过组件的优先级来排序，优先级越高先执行
   */
  public static void execute() {
    if (sPinLifeCycleList != null && !sPinLifeCycleList.isEmpty()) {
      int arrLen = sPinLifeCycleList.size();
      PinLifeCycle temp;

      // 排序，替换元素
      for (int i = 0; i < arrLen - 1; i++) {
        // Bubble sort that swaps neighbours when the left priority is lower, so priorities 1,3
        // become 3,1 and equal priorities keep their registration order.
        for (int j = 0; j < arrLen - i - 1; j++) {
          if(sPinLifeCycleList.get(j).getPriority() < sPinLifeCycleList.get(j + 1).getPriority()){
            temp = sPinLifeCycleList.get(j);
            sPinLifeCycleList.set(j, sPinLifeCycleList.get(j + 1));
            sPinLifeCycleList.set(j + 1, temp);
          }
        }
      }

      // 排序完成后，按照顺序遍历执行组件的初始化方法
      for (PinLifeCycle lifeCycle : sPinLifeCycleList) {
        lifeCycle.onCreate();
      }
    }
  }

  /**
   * @desc 注销组件
   *
   * @param lifeCycle 组件实例
   * @param <T> 组件的类型
   */
  public static <T extends PinLifeCycle> void unregister(@NonNull T lifeCycle) {
    if (sPinLifeCycleList != null && sPinLifeCycleList.contains(lifeCycle)) {
      // onTerminate runs while the component is still in the list.
      lifeCycle.onTerminate();
      sPinLifeCycleList.remove(lifeCycle);
    }
  }

  /**
   * @desc 清空注册的组件并从生命周期中移除
   */
  public static void clear() {
    if (sPinLifeCycleList != null) {
      if (!sPinLifeCycleList.isEmpty()) {
        for (PinLifeCycle module : sPinLifeCycleList) {
          module.onTerminate();
        }
      }
      
      // Empties the list but keeps it, so a later register reuses it.
      sPinLifeCycleList.clear();
    }
  }
}
