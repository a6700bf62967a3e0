package cool.mtc.security.service;

/**
 * 权限判定服务类
 */
public interface PermissionService {

    /**
     * 判断是否包含角色标识
     *
     * @param roles 角色标识
     * @return 是否包含
     */
    boolean hasRole(String... roles);

    /**
     * 判断是否包含权限标识
     *
     * @param permission 权限标识
     * @return 是否包含
     */
    boolean hasPermission(String permission);
}
