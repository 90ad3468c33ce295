var lang = {
    DeviceName:"Heat pump",
};
